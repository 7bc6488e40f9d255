/*
 * Declares an empty public class with no fields or methods.
 */
package cc.teldevex.main;

public class SoundRecorder {
}
