/*
 * Calls reach Lua through Cocos2dxLuaJavaBridge, which here writes each one to the log, so the
 * tests read the answers back from ShadowLog. Both QuickSdk's answers and runLuaCallback are
 * posted to the main looper, so nothing reaches Lua until idle() runs that queue.
 */
package com.pelrenia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quicksdk.QuickSdk;

import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** SdkManager driven as Lua drives it, from a started game activity, through the QuickSDK channel. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

	@Before
	public void startGame() {
		// setup() runs onCreate through onResume, so CommonUtils has the activity and SdkManager
		// has its channel before each test.
		Robolectric.buildActivity(AppActivity.class).setup();
	}

	/** The last string that reached the Lua function with this handle, or null. */
	public static JSONObject lua(int handle) throws Exception {
		// The trailing space keeps handle 1 from matching a line for handle 11, such as
		// "callLuaFunctionWithString 11 {...}".
		String prefix = "callLuaFunctionWithString " + handle + " ";
		String last = null;
		// The last match wins, because one handle can be answered more than once in a test.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
			if (item.msg.startsWith(prefix)) {
				last = item.msg.substring(prefix.length());
			}
		}
		return last == null ? null : new JSONObject(last);
	}

	private static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void channelFactsForLua() throws Exception {
		assertEquals("quicksdk", SdkManager.getChannel());
		assertEquals("0", SdkManager.getChannelId());
		assertFalse(SdkManager.isAnySdk());
		assertFalse(SdkManager.exit());
		assertEquals("", SdkManager.getChannelUid());
		SdkManager.login("{}", 1);
		idle();
		// The uid that Lua was told is the same one the channel reports afterwards.
		assertEquals(lua(1).getString("uid"), SdkManager.getChannelUid());
	}

	@Test
	public void loginAnswersItsHandleAfterTheCallReturns() throws Exception {
		SdkManager.login("{}", 11);
		// Still null here because the answer is only queued until the looper idles.
		assertNull(lua(11));
		idle();
		JSONObject result = lua(11);
		assertEquals("0", result.getString("code"));
		assertFalse(result.getString("uid").isEmpty());
		assertFalse(result.getString("token").isEmpty());
	}

	@Test
	public void logoutAnswersItsHandleAndAReplacedHandleHearsTheSdksOwnLogout() throws Exception {
		SdkManager.login("{}", 1);
		idle();
		SdkManager.logout(21);
		idle();
		assertEquals("0", lua(21).getString("code"));
		assertEquals("", SdkManager.getChannelUid());

		SdkManager.login("{}", 1);
		idle();
		// Swapping the logout handle answers nothing and signs no one out.
		SdkManager.setLogoutCallback(22);
		idle();
		assertNull(lua(22));
		assertNotEquals("", SdkManager.getChannelUid());
		// Called on QuickSdk directly, so handle 22 hears of it only through the listener's
		// onLogoutSuccess.
		QuickSdk.logout(); // the player logs out from the SDK's own screens
		idle();
		assertEquals("0", lua(22).getString("code"));
	}

	@Test
	public void buyAnswersTheLatestHandleUnpaidOrPaidAsTheBillingServiceSays() throws Exception {
		SdkManager.buy("{\"orderId\":\"A1\",\"amount\":\"6\"}", 31);
		SdkManager.buy("{\"orderId\":\"A2\",\"amount\":\"6\"}", 32);
		// Both orders are queued before idle, so both answers read handle 32. The last one is A2,
		// with code 2, because setPaying defaults to false.
		idle();
		assertNull(lua(31));
		assertEquals("2", lua(32).getString("code"));
		assertEquals("A2", lua(32).getString("orderId"));

		QuickSdk.setPaying(true);
		try {
			SdkManager.buy("{\"orderId\":\"A3\",\"amount\":\"6\"}", 33);
			idle();
		} finally {
			// sPaying is static, so it is reset in finally to keep later tests unpaid.
			QuickSdk.setPaying(false);
		}
		assertEquals("0", lua(33).getString("code"));
		assertEquals("A3", lua(33).getString("orderId"));
	}

	@Test
	public void buyWithoutAnAmountAnswersParamErrorAndPaysNothing() throws Exception {
		SdkManager.buy("{\"orderId\":\"A4\"}", 34);
		idle();
		assertEquals(String.valueOf(SdkBase.CALL_BACK_CODE_PARAM_ERROR), lua(34).getString("code"));
		assertEquals("A4", lua(34).getString("orderId"));
		// QuickSdk logs every pay call with its orderId, so no log line naming A4 shows pay was
		// never reached.
		assertFalse(logged("QuickSdk", "A4"));
	}

	@Test
	public void roleReportReachesTheSdk() {
		SdkManager.submitLoginGameRole("{\"roleId\":\"r7\"}");
		assertTrue(logged("QuickSdk", "{\"roleId\":\"r7\"}"));
	}

	@Test
	public void sdkUrlsAreLoggedAndThePayUrlGoesWithEachOrder() {
		SdkManager.setSdkUrl("http://localhost/login", "http://localhost/pay");
		assertTrue(logged("gamePlatform", "http://localhost/login"));
		assertTrue(logged("gamePlatform", "http://localhost/pay"));
		SdkManager.buy("{\"orderId\":\"A5\",\"amount\":\"6\"}", 35);
		// No idle is needed, because pay logs before it posts its answer.
		assertTrue(logged("QuickSdk", "http://localhost/pay"));
	}

	@Test
	public void reportingHooksReachTheChannel() {
		SdkBase channel = spy(SdkManager.getChannelSdk());
		// The spy replaces the channel inside SdkManager, so verify sees each hook with the same
		// argument it was given.
		SdkManager.sChannelSdk = channel;
		SdkManager.onPurchase("p");
		SdkManager.onUse("u");
		SdkManager.onReward("r");
		SdkManager.startTask("s");
		SdkManager.finishTask("f");
		SdkManager.share("h");
		SdkManager.runCustomFunc("c");
		verify(channel).onPurchase("p");
		verify(channel).onUse("u");
		verify(channel).onReward("r");
		verify(channel).startTask("s");
		verify(channel).finishTask("f");
		verify(channel).share("h");
		verify(channel).runCustomFunc("c");
	}
}
