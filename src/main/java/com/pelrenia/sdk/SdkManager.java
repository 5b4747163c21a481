/*
 * Holds a single channel SDK adapter in a static field and offers static entry points that forward
 * to it, logging some of the calls. initByMainActivity must run first: it gets the adapter from
 * ChannelFactory, initializes it with the activity and then with the Application, and starts
 * Bugly. Every method except getChannelSdk dereferences the field and throws NullPointerException
 * until then. login, logout and buy record the caller's callback handle on the adapter before
 * starting the request.
 */
package com.pelrenia.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.pelrenia.sdk.channel.ChannelFactory;

public class SdkManager {

	/**
	 * Null until initByMainActivity assigns it.
	 */
	public static SdkBase sChannelSdk;
	
	public static SdkBase getChannelSdk(){
		return sChannelSdk;
	}
	
	/**
	 * BuglyAgent reads the channel name through here, so the adapter must already exist.
	 */
	public static String getChannel(){
		return sChannelSdk.getChannel();
	}
	
	public static String getChannelId(){
		// 渠道ID
		return sChannelSdk.getChannelId();
	}	
	
	public static String getChannelUid(){
		return sChannelSdk.getUserId();
	}
	
	final String PAY_CHANNEL_THIRD = "PAY_CHANNL_THIRD";     // 三方付费（微信支付宝）
	final String PAY_CHANNEL_ALIPAY = "PAY_CHANNEL_ALIPAY";   // 进入支付宝通道
	final String PAY_CHANNEL_WEICHAT = "PAY_CHANNEL_WEICHAT";  // 进入微信通道
			
	/**
	 * Bugly starts after the adapter because BuglyAgent reads the channel name from it.
	 */
	private static void initByApplication(Application application){
		sChannelSdk.initByApplication(application);
		BuglyAgent.initByApplication(application);
	}
	
	static public void initByMainActivity(Activity mainActivity){
		 
		// Must come before the init calls below, which all go through this field.
		sChannelSdk = ChannelFactory.getSdk();
		
		sChannelSdk.initByMainActivity(mainActivity);

		// Application-level init runs here, after the activity-level init, not at app startup.
		Application application = mainActivity.getApplication();
		initByApplication(application);
	}
	
	static public void setSdkUrl(String loginUrl, String payUrl){
		Log.d("edward", "setSdkUrl loginUrl =  " + loginUrl + ", payUrl = " + payUrl);
		sChannelSdk.setSdkUrl(loginUrl, payUrl);
	}

	
	/**
	 * Returns the adapter's answer unchanged; the base default is false.
	 */
	static public boolean exit(){
		return sChannelSdk.exit();
	}
	
	static public boolean isAnySdk(){ 
		return sChannelSdk.isAnySdk();
	}
	
	/**
	 * The host activity must call each of these from its matching callback for the adapter to see
	 * it.
	 */
	static public void onStart(){
		sChannelSdk.onStart();
	}
	
	static public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults){
		sChannelSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	static public void onBackPressed(){
		sChannelSdk.onBackPressed();
    }
    
    static public void onRestart(){
    	sChannelSdk.onRestart();
    }
    
    static public void onConfigurationChanged(
            Configuration newConfig){
    	sChannelSdk.onConfigurationChanged(newConfig);
    }
    
    static public void onRestoreInstanceState(Bundle savedInstanceState){
    	sChannelSdk.onRestoreInstanceState(savedInstanceState);
    }
    
    static public void onSaveInstanceState(Bundle outState){
    	sChannelSdk.onSaveInstanceState(outState);
    }
 
    static public void onResume(){
    	sChannelSdk.onResume();
    }
    
    static public void onPause(){
    	sChannelSdk.onPause();
    }
    
    static public void onStop(){
    	sChannelSdk.onStop();
    }
    
    static public void onDestroy(){
    	sChannelSdk.onDestroy();
    }
	/**
	 * Passes messages on; the base adapter ignores them.
	 */
	static public void handleMessage(Message msg){
		sChannelSdk.handleMessage(msg);
	}
		
	static public void onNewIntent(Intent intent){
		sChannelSdk.onNewIntent(intent);
	}
	
	static public void onActivityResult(int requestCode, int resultCode, Intent data){
		sChannelSdk.onActivityResult(requestCode, resultCode, data);
	}
	
	// 登陆接口
	static public void login(String jString, int luaCallback) {
		Log.d("SdkManager", "clinet Start Login Sdk!");
		Log.d("SdkManager", "luaCallback: " + luaCallback);
		Log.d("SdkManager", "params: " + jString);
		// The handle is stored before login starts, so the adapter already holds it when it
		// reports a result.
		sChannelSdk.setLoginCallback(luaCallback);
		sChannelSdk.login(jString);
	}
	
	
	static public void logout(int luaCallback) {
		Log.d("SdkManager", "clinet Start logout Sdk!");
		Log.d("SdkManager", "luaCallback: " + luaCallback);
		// The handle is stored before the adapter logs out.
		sChannelSdk.setLogoutCallback(luaCallback);
		sChannelSdk.logout();		
	}
	
	/**
	 * Registers a logout handle without starting a logout; a later logout call overwrites it.
	 */
	static public void setLogoutCallback(int luaCallback) {
		Log.d("SdkManager", "clinet set setLogoutCallback!");
		Log.d("SdkManager", "luaCallback: " + luaCallback);
		sChannelSdk.setLogoutCallback(luaCallback);
	}
	
	static public void buy(String jString, int luaCallback) {
		Log.d("SdkManager", "clinet Start buy Sdk!");
		Log.d("SdkManager", "luaCallback: " + luaCallback);
		Log.d("SdkManager", "params: " + jString);
		// The buy handle is set before the purchase starts, as with login.
		sChannelSdk.setBuyCallback(luaCallback);
		sChannelSdk.buy(jString);
	}
	    
	/**
	 * These reporting calls pass their string straight to adapter hooks that do nothing unless
	 * overridden.
	 */
	static public void submitLoginGameRole(String info) {
		sChannelSdk.submitLoginGameRole(info);
    };
    
    static public void onPurchase(String jString) {
    	sChannelSdk.onPurchase(jString);
    };
    
    public static void onUse(String jString){
    	sChannelSdk.onUse(jString);
    };
    
    public static void onReward(String jString){
    	sChannelSdk.onReward(jString);
    };
    
    public static void startTask(String jString){
    	sChannelSdk.startTask(jString);
    };
    
    public static void finishTask(String jString){
    	sChannelSdk.finishTask(jString);
    };
    
    public static void share(String jString){
    	sChannelSdk.share(jString);
	};
	
	public static void runCustomFunc(String jString){
    	sChannelSdk.runCustomFunc(jString);
    };
}
