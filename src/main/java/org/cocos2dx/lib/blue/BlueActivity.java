/*
 * An Android activity that, after the standard creation steps, loads the native cocos2dlua
 * library.
 */
package org.cocos2dx.lib.blue;

import android.app.Activity;
import android.os.Bundle;

public class BlueActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.loadLibrary("cocos2dlua");
	}
}
