/*
 * Requests go out as QuickSdk calls, and QuickSdk answers through the three Listener methods.
 * initByMainActivity must run first, because it keeps the activity that login needs and registers
 * this object as QuickSdk's listener. Each answer updates the inherited uid and token and sends
 * Lua a JSON object keyed by "code". The Lua handle is read when the answer arrives, not when the
 * request was made. The remaining overrides pass each activity callback to QuickSdk one for one.
 */
package com.pelrenia.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import com.pelrenia.sdk.SdkBase;
import com.pelrenia.utils.CommonUtils;
import com.quicksdk.QuickSdk;

/**
 * The QuickSDK channel: sign-in, logout, payment and the role report go through QuickSDK, and its
 * answers reach the Lua handles that SdkManager set.
 */
public class QuickSdkChannel extends SdkBase implements QuickSdk.Listener {

	/**
	 * Set only by initByMainActivity, so a login before init hands QuickSdk null.
	 */
	private Activity mActivity;

	public QuickSdkChannel(){
		m_strDefaultSdkChannelName = "quicksdk";
	}

	@Override
	public void initByMainActivity(Activity activity) {
		mActivity = activity;
		QuickSdk.init(activity, this);
	}

	@Override
	public String getChannel() {
		return m_strDefaultSdkChannelName;
	}

	@Override
	public boolean isQuickSdk(){
		return true;
	}

	@Override
	public String getUserId() {
		return m_uid;
	}

	@Override
	public void sdkUrlInited() {
		CommonUtils.platformLog("sdk loginUrl = " + m_strLoginUrl);
		CommonUtils.platformLog("sdk payUrl = " + m_strPayUrl);
	}

	@Override
	public void login(String info) {
		QuickSdk.login(mActivity);
	}

	@Override
	public void logout() {
		QuickSdk.logout();
	}

	@Override
	public void buy(String info) {
		// ParseJsonParam gives an empty map for malformed JSON, so bad input takes the param-error
		// branch just as a missing key does.
		Map<String, String> order = CommonUtils.ParseJsonParam(info);
		String orderId = order.get("orderId");
		String amount = order.get("amount");
		// With either key missing, nothing reaches QuickSdk, but Lua still gets an answer on its
		// buy handle.
		if(orderId == null || amount == null){
			answerBuy(CALL_BACK_CODE_PARAM_ERROR, orderId);
			return;
		}
		// m_strPayUrl is the pay URL that Lua gave SdkManager.setSdkUrl, and it goes with every
		// order.
		QuickSdk.pay(orderId, amount, m_strPayUrl);
	}

	@Override
	public void submitLoginGameRole(String info){
		QuickSdk.setGameRoleInfo(info);
	}

	@Override
	public void onLoginSuccess(String uid, String token) {
		// Stored before Lua is answered, so getUserId already returns the new uid when the Lua
		// handler runs.
		m_uid = uid;
		m_token = token;
		Map<String, String> result = result(CALL_BACK_CODE_OK);
		result.put("uid", uid);
		result.put("token", token);
		CommonUtils.runLuaCallback(mLuaCallback_Login, CommonUtils.CreateJsonResoult(result));
	}

	@Override
	public void onLogoutSuccess() {
		// Also runs when the player logs out from QuickSdk's own screens, not only after logout().
		m_uid = "";
		m_token = "";
		CommonUtils.runLuaCallback(mLuaCallback_logout, CommonUtils.CreateJsonResoult(result(CALL_BACK_CODE_OK)));
	}

	@Override
	public void onPayResult(String orderId, boolean paid) {
		answerBuy(paid ? CALL_BACK_CODE_OK : CALL_BACK_CODE_FAILURE, orderId);
	}

	/**
	 * Reads mLuaCallback_Buy at answer time, so two buys placed before either answers both report
	 * to the second buy's handle.
	 */
	private void answerBuy(int code, String orderId){
		Map<String, String> result = result(code);
		result.put("orderId", orderId);
		CommonUtils.runLuaCallback(mLuaCallback_Buy, CommonUtils.CreateJsonResoult(result));
	}

	private static Map<String, String> result(int code){
		Map<String, String> result = new HashMap<String, String>();
		result.put("code", String.valueOf(code));
		return result;
	}

	@Override
	public void onDestroy() {
		QuickSdk.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		QuickSdk.onConfigurationChanged(newConfig);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		QuickSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onStop() {
		QuickSdk.onStop();
	}

	@Override
	public void onPause() {
		QuickSdk.onPause();
	}

	@Override
	public void onResume() {
		QuickSdk.onResume();
	}

	@Override
	public void onRestart() {
		QuickSdk.onRestart();
	}

	@Override
	public void onNewIntent(Intent intent) {
		QuickSdk.onNewIntent(intent);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		QuickSdk.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onStart() {
		QuickSdk.onStart();
	}

	@Override
	public void onBackPressed() {
		QuickSdk.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		QuickSdk.onSaveInstanceState(outState);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		QuickSdk.onRestoreInstanceState(savedInstanceState);
	}
}
