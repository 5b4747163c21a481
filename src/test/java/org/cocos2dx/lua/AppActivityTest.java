/*
 * Covers the launch path from the manifest's launcher through the splash into AppActivity, and
 * checks that a spied channel hears every activity callback and handler message. Robolectric
 * drives the lifecycle and the main looper, so the splash delay and the posted messages run only
 * when the test idles the looper.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.pelrenia.sdk.MyApplication;
import com.pelrenia.sdk.SdkBase;
import com.pelrenia.sdk.SdkManager;
import com.pelrenia.sdk.SplashActivity;
import com.pelrenia.sdk.channel.QuickSdkChannel;
import com.pelrenia.utils.CommonUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start from the manifest, the game activity's setup, its callbacks and its handler. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void launcherSplashRunsOutIntoTheGame() {
		Application app = RuntimeEnvironment.getApplication();
		// The manifest names MyApplication as the application class and SplashActivity as the
		// launcher.
		assertTrue(app instanceof MyApplication);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewGroup content = splash.findViewById(android.R.id.content);
		// The content's first child is the splash screen, whose color comes from
		// getBackgroundColor.
		assertEquals(Color.WHITE, ((ColorDrawable) content.getChildAt(0).getBackground()).getColor());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Two seconds is past the 1500 ms splash delay, so onSplashStop starts AppActivity and
		// finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent game = shadowOf(splash).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), game.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		AppActivity activity = Robolectric.buildActivity(AppActivity.class, game).setup().get();
		assertSame(activity, CommonUtils.getMainActivity());
	}

	@Test
	public void onCreateSetsUpCommonUtilsTheChannelAndBugly() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, CommonUtils.getMainActivity());
		assertTrue(SdkManager.getChannelSdk() instanceof QuickSdkChannel);
		// Bugly's crash reports carry the same channel name that SdkManager gives Lua.
		assertEquals(SdkManager.getChannel(), CrashReport.getAppChannel());
	}

	@Test
	public void everyCallbackAndHandlerMessageReachesTheChannel() {
		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();
		SdkBase channel = spy(SdkManager.getChannelSdk());
		// The spy is installed after setup, so the creating onCreate, onStart and onResume are not
		// counted. The single onStart verified comes from restart().
		SdkManager.sChannelSdk = channel;
		Intent intent = new Intent();
		Bundle state = new Bundle();
		Configuration config = new Configuration();
		String[] permissions = {"android.permission.CAMERA"};
		int[] grants = {0};

		controller.pause().stop().restart().resume().newIntent(intent).saveInstanceState(state);
		activity.onRestoreInstanceState(state);
		activity.onActivityResult(1, 2, intent);
		activity.onConfigurationChanged(config);
		activity.onRequestPermissionsResult(3, permissions, grants);
		Handler handler = CommonUtils.getMainActivityHandler();
		// Sent through CommonUtils's handler and run on idle, this shows that the handler sits on
		// the main looper and reaches the channel's handleMessage.
		handler.sendMessage(handler.obtainMessage(7));
		shadowOf(Looper.getMainLooper()).idle();
		activity.onBackPressed();
		// Destroyed last, after every other callback has been checked for delivery.
		controller.destroy();

		verify(channel).onPause();
		verify(channel).onStop();
		verify(channel).onRestart();
		verify(channel).onStart();
		verify(channel).onResume();
		verify(channel).onNewIntent(intent);
		verify(channel).onSaveInstanceState(state);
		verify(channel).onRestoreInstanceState(state);
		verify(channel).onActivityResult(1, 2, intent);
		verify(channel).onConfigurationChanged(config);
		verify(channel).onRequestPermissionsResult(3, permissions, grants);
		assertSame(Looper.getMainLooper(), handler.getLooper());
		verify(channel).handleMessage(any(Message.class));
		verify(channel).onBackPressed();
		verify(channel).onDestroy();
	}
}
