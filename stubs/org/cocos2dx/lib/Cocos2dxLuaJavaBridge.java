/*
 * Stand-in for the Cocos2d-x engine's Lua bridge. No Lua runs here, so each call, with its
 * function id and its string, is written to android.util.Log under this class's name.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {

	/**
	 * Here the call only logs, whereas in Cocos2d-x it is a native method that calls the Lua
	 * function.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		Log.d("Cocos2dxLuaJavaBridge", "callLuaFunctionWithString " + luaFunctionId + " " + value);
	}
}
