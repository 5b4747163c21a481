/*
 * Defines what each channel SDK adapter must provide: login, logout, buy and every Activity
 * lifecycle hook are abstract, while the many reporting hooks do nothing by default. Callback
 * handles from the script side are stored as integers that stay -1 until a setter records one. The
 * login and pay report URLs arrive through setSdkUrl, which then calls the subclass's
 * sdkUrlInited. Subclasses keep the user id, token and debug flag in protected fields.
 */
package com.pelrenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;

public abstract class SdkBase {
	
	/**
	 * Outcome codes for callback results; the cancel code marks the player backing out.
	 */
	static public final int CALL_BACK_CODE_OK= 0;
    static public final int CALL_BACK_CODE_CANCEL= 1;  //玩家取消
    static public final int CALL_BACK_CODE_FAILURE = 2;
    static public final int CALL_BACK_CODE_PARAM_ERROR = 3;
    static public final int CALL_BACK_CODE_TIME_OUT = 4;
    
	/**
	 * SdkManager.exit returns this value unchanged, so the default answer is false.
	 */
	public boolean exit() {
        return false;
    };
    
    public boolean isAnySdk() {
        return false;
    };
    /**
     * No-op unless overridden; SdkManager calls it after initByMainActivity, passing the
     * activity's Application.
     */
    public void initByApplication(Application application){}
   
    public abstract void initByMainActivity(Activity activity);
    public abstract String getChannel();
    
    /**
     * Channel id used when a subclass does not override it.
     */
    public String getChannelId(){
    	return "0";
    }
    
    /**
     * Empty until a subclass returns the logged-in user; SdkManager.getChannelUid forwards it.
     */
    public String getUserId() {
		return "";
	};
    
    /**
     * Called at the end of setSdkUrl, after both URL fields hold the new values.
     */
    public abstract void sdkUrlInited();
	
	/**
	 * Script callback handles; -1 means none has been registered yet.
	 */
	protected int mLuaCallback_Login = -1;
	protected int mLuaCallback_logout = -1;
	protected int mLuaCallback_Buy = -1;
	protected int mLuaCallback_Exit = -1;
	protected int mLuaCallback_AntIaddictionQuery = -1;
  
    // 上报sdk地址
    protected String m_strLoginUrl = "";
    protected String m_strPayUrl = "";
    protected String m_strDefaultSdkChannelName = "";
    
    /**
     * Both URLs are stored before the subclass is notified; reversing the order would let
     * sdkUrlInited read the old values.
     */
    public void setSdkUrl(String loginUrl, String payUrl){
    	m_strLoginUrl = loginUrl;
    	m_strPayUrl = payUrl;
    	sdkUrlInited();
    };
       
    /**
     * Each setter overwrites the previous handle; SdkManager.login sets this one just before
     * starting a login.
     */
    public void setLoginCallback(int nCallback){
		mLuaCallback_Login = nCallback;
    };
    public void setLogoutCallback(int nCallback){
		mLuaCallback_logout = nCallback;
	};
    public void setExitCallback(int nCallback){
    	mLuaCallback_Exit = nCallback;
    };
    public void setBuyCallback(int nCallback){
    	mLuaCallback_Buy = nCallback;
    };
    public void setAntIaddictionCallback(int nCallback){
    	mLuaCallback_AntIaddictionQuery = nCallback;
    };
    
    /**
     * Session state for subclasses, empty until a subclass fills it.
     */
    protected String m_uid = "";
	protected String m_token = "";
    protected boolean m_bIsDebugModel = false;
    
    ///////////////////////////////////////功能函数///////////////////////////////////////////////////////
    
    public abstract void logout();
    public abstract void login(String info);
    public abstract void buy(String info);
    /**
     * The default bodies ignore their argument, so a subclass needs to override only the hooks its
     * channel uses.
     */
    public void submitLoginGameRole(String info){};
    public void onPurchase(String info){};
    public void onChargeRequest(String info){};
    public void onChargeSuccess(String info){};
    public void onUse(String info){};
    public void onChargeFail(String info){};
    public void onReward(String info){};
    public void startTask(String info){};
    public void finishTask(String info){};
    public void failTask(String info){};
    public void startLevel(String info){};
    public void finishLevel(String info){};
    public void failLevel(String info){};
    public void setAccount(String info){};
    public void realNamRegister(){};
    public void antiAddictionQuery(){};
    public void share(String cpInfo){};
    public void runCustomFunc(String func){};
    public void logCustomEvent(String func){};
    public void HiddenToolBar(){};
    public void enterPlatform(){};
    public void ShowToolBar(){};
    public boolean isQuickSdk(){
    	return false;
    };
    
    ///////////////////////////////////////下面是所有类必须要加的方法///////////////////////////////////////////////////////
    public abstract void onDestroy();
    public abstract void onConfigurationChanged(
            Configuration newConfig);
    public abstract void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults);
    public abstract void onStop();
    public abstract void onPause();
    public abstract void onResume();
    public abstract void onRestart();
    public abstract void onNewIntent(Intent intent);
    public abstract void onActivityResult(int requestCode, int resultCode,
            Intent data);
    public abstract void onStart();
    public abstract void onBackPressed();
    public abstract void onSaveInstanceState(Bundle outState);
    public abstract void onRestoreInstanceState(Bundle savedInstanceState);

    /**
     * The default ignores messages forwarded by SdkManager.handleMessage.
     */
    public void handleMessage(Message msg){};       
}
