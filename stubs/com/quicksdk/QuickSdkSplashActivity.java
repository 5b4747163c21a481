/*
 * Stand-in for QuickSDK's splash activity: it shows getBackgroundColor() full screen with a plain
 * logo placeholder, then calls onSplashStop() on the main thread once the splash has run out.
 */
package com.quicksdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class QuickSdkSplashActivity extends Activity {

	private static final long SPLASH_MILLIS = 1500;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout screen = new FrameLayout(this);
		screen.setBackgroundColor(getBackgroundColor());
		View logo = new View(this);
		logo.setBackgroundColor(0xFF1E5AA8);
		screen.addView(logo, new FrameLayout.LayoutParams(240, 240, Gravity.CENTER));
		setContentView(screen);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				onSplashStop();
			}
		}, SPLASH_MILLIS);
	}
}
