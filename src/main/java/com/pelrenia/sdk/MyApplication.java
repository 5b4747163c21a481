/*
 * Application entry that runs QuickSdkApplication's startup unchanged.
 */
package com.pelrenia.sdk;

import com.quicksdk.QuickSdkApplication;

public class MyApplication extends QuickSdkApplication {

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
