/*
 * An activity is built per test so CommonUtils reads memory, the window and package facts through
 * it. Memory comes from the ActivityManager shadow, so setMemory fixes every figure.
 */
package com.pelrenia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** CommonUtils as Lua calls it, once the game activity has started. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	/**
	 * Long, so 4096 * MB (4294967296) is computed without int overflow.
	 */
	private static final long MB = 1024 * 1024;
	private AppActivity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private void setMemory(long availMB, boolean low) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = availMB * MB;
		info.totalMem = 4096 * MB;
		info.threshold = 256 * MB;
		info.lowMemory = low;
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}

	@Test
	public void luaCallbackIsQueuedThenRunsAndNothingRunsWithoutInit() {
		CommonUtils.runLuaCallback(5, "{\"a\":1}");
		// Only queued so far, so nothing is logged before idle.
		assertTrue(ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("callLuaFunctionWithString 5 {\"a\":1}",
				ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").get(0).msg);

		// With no activity set, the call runs nothing: after idle the log still has only the first
		// line. The next test's startGame sets the activity again.
		CommonUtils.sActivityComtext = null;
		CommonUtils.runLuaCallback(6, "x");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").size());
	}

	@Test
	public void screenKeepOnSetsAndClearsTheWindowFlag() {
		CommonUtils.setScreenKeepOn(true);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		CommonUtils.setScreenKeepOn(false);
		assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Test
	public void alertClosesOnlyOnOk() {
		CommonUtils.ShowAlert("Notice", "Server busy");
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Server busy", shadowOf(dialog).getMessage());
		// Back does not close the dialog; only OK does.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void memoryFiguresInMegabytesAndUsedSinceTheBaseline() {
		setMemory(1536, true);
		assertEquals(1536, CommonUtils.getAvailMemoryMB());
		assertEquals(4096, CommonUtils.getTotalMemoryMB());
		assertEquals(256, CommonUtils.getThresholdMemoryMB());
		assertTrue(CommonUtils.isLowMemory());

		// Zeroing the baseline makes the next reading set it: the first call stores 1536 and
		// reports 0, then 1536 - 1386 = 150.
		CommonUtils.m_startAvailMem = 0;
		assertEquals(0, CommonUtils.getCurrentUsedMemory());
		setMemory(1386, false);
		assertEquals(150, CommonUtils.getCurrentUsedMemory());
		assertEquals(150, CommonUtils.checkMemeryInfo(""));
		// An empty position is logged as "position at undefine".
		assertTrue(ShadowLog.getLogsForTag("cocos2d-x").get(0).msg.endsWith("position at undefine"));
	}

	@Test
	public void jsonHelpers() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("code", "0");
		assertEquals("{\"code\":\"0\"}", CommonUtils.CreateJsonResoult(params));

		Map<String, String> parsed = CommonUtils.ParseJsonParam("{\"id\":7,\"name\":\"a\"}");
		// Numbers come back as strings, so 7 reads as "7".
		assertEquals("7", parsed.get("id"));
		assertEquals("a", parsed.get("name"));
		assertTrue(CommonUtils.ParseJsonParam("{not json").isEmpty());

		// Only fills keys that are missing, so "name" keeps "a" and "level" is added.
		CommonUtils.makeSureValueBeSetted(parsed, "name", "b");
		CommonUtils.makeSureValueBeSetted(parsed, "level", "1");
		assertEquals("a", parsed.get("name"));
		assertEquals("1", parsed.get("level"));

		assertEquals(7, CommonUtils.CreateJsonObject("{\"id\":7}").getInt("id"));
		// Text that is not JSON is wrapped under "msg".
		assertEquals("plain text", CommonUtils.CreateJsonObject("plain text").getString("msg"));
	}

	@Test
	public void appFacts() {
		assertSame(activity, CommonUtils.getMainActivity());
		assertEquals("com.huyusoft.jdsg", CommonUtils.getPackageName());
		// The returned directory ends with "/" so callers can append a file name.
		assertEquals(activity.getExternalFilesDir(null).getAbsolutePath() + "/", CommonUtils.getSdFilesDir());
		CommonUtils.platformLog("hello");
		assertEquals("hello", ShadowLog.getLogsForTag("gamePlatform").get(0).msg);
	}
}
