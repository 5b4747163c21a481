/*
 * Shows the QuickSDK splash screen on white, then opens the game's AppActivity.
 */
package com.pelrenia.sdk;

import android.content.Intent;

import com.quicksdk.QuickSdkSplashActivity;

import org.cocos2dx.lua.AppActivity;

public class SplashActivity extends QuickSdkSplashActivity {

	@Override
	public int getBackgroundColor() {
		//返回自定义闪屏页(logo)下方的背景颜色，使用0xAARRGGBB形式的int值
		return 0xFFFFFFFF;
	}

	@Override
	public void onSplashStop() {
		//闪屏停止后，跳转到游戏界面
		Intent intent = new Intent(SplashActivity.this, AppActivity.class);
		startActivity(intent);
		// Finishing keeps Back from returning to the splash.
		finish();
	}
}
