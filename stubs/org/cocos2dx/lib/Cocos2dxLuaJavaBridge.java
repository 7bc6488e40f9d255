/*
 * Stand-in for the cocos2d-x engine's Lua bridge, which is not rebuilt here:
 * it logs what it would hand to Lua.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	public static int callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Cocos2dxLuaJavaBridge", luaFunctionId + " " + value);
		return 0;
	}
}
