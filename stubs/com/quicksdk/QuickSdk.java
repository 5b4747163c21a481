/*
 * Stand-in for QuickSDK's sign-in and billing service, which no registry serves. There is no
 * server: each login makes a new guest account, logout ends it, and a payment answers unpaid
 * unless a test's own call to setPaying says otherwise. Every answer reaches the listener on the
 * main thread after the call returns. The activity callbacks have nothing to do here.
 */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public final class QuickSdk {

	public interface Listener {
		void onLoginSuccess(String uid, String token);

		void onLogoutSuccess();

		void onPayResult(String orderId, boolean paid);
	}

	private static final String TAG = "QuickSdk";
	private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
	private static Listener sListener;
	private static boolean sPaying = false;

	private QuickSdk() {
	}

	public static void init(Activity activity, Listener listener) {
		sListener = listener;
	}

	public static void setPaying(boolean paying) {
		sPaying = paying;
	}

	public static void login(Activity activity) {
		final String uid = "guest-" + UUID.randomUUID().toString().substring(0, 8);
		final String token = UUID.randomUUID().toString();
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				sListener.onLoginSuccess(uid, token);
			}
		});
	}

	public static void logout() {
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				sListener.onLogoutSuccess();
			}
		});
	}

	public static void pay(final String orderId, String amount, String notifyUrl) {
		Log.d(TAG, "pay order " + orderId + ", amount " + amount + ", notify " + notifyUrl);
		final boolean paid = sPaying;
		sMainHandler.post(new Runnable() {
			@Override
			public void run() {
				sListener.onPayResult(orderId, paid);
			}
		});
	}

	public static void setGameRoleInfo(String roleInfo) {
		Log.d(TAG, "role " + roleInfo);
	}

	public static void onStart() {}
	public static void onRestart() {}
	public static void onResume() {}
	public static void onPause() {}
	public static void onStop() {}
	public static void onDestroy() {}
	public static void onNewIntent(Intent intent) {}
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public static void onConfigurationChanged(Configuration newConfig) {}
	public static void onSaveInstanceState(Bundle outState) {}
	public static void onRestoreInstanceState(Bundle savedInstanceState) {}
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
	public static void onBackPressed() {}
}
