/*
 * Each callback runs the framework's own step first and then SdkManager's, except the back press,
 * which SdkManager sees first. onCreate is the only place CommonUtils and the channel get the
 * activity, so nothing in SdkManager or CommonUtils can reach the activity before it runs.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.cocos2dx.lib.Cocos2dxActivity;

import com.pelrenia.sdk.SdkManager;
import com.pelrenia.utils.CommonUtils;

/**
 * The game's main activity: sets up CommonUtils and the channel SDK, and hands every activity
 * callback and every message of its main-thread handler on to SdkManager.
 */
public class AppActivity extends Cocos2dxActivity {

	/**
	 * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
	 * them, and returning true marks every one as consumed.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			SdkManager.handleMessage(msg);
			return true;
		}
	});

	public Handler getHandler() {
		return mHandler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This order matters because the channel's answers reach Lua through
		// CommonUtils.runLuaCallback, which runs nothing while CommonUtils has no activity.
		CommonUtils.init(this);
		SdkManager.initByMainActivity(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		SdkManager.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SdkManager.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SdkManager.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		SdkManager.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SdkManager.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SdkManager.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SdkManager.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SdkManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		SdkManager.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		SdkManager.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		SdkManager.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SdkManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onBackPressed() {
		// Comes before super, whose default handling finishes the activity, so SdkManager sees the
		// press while the activity is still alive.
		SdkManager.onBackPressed();
		super.onBackPressed();
	}
}
