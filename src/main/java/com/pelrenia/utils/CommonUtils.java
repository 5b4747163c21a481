/*
 * Static helpers for a Cocos2d-x Android activity. They send results to Lua on the GL thread,
 * toggle keep-screen-on, show dialogs, convert between flat string maps and JSON, and read system
 * memory in megabytes through ActivityManager. init stores the activity in a static field that
 * most of these methods read. Only runLuaCallback and setScreenKeepOn check that field for null,
 * so init must run before the others are called. Memory use is reported relative to a baseline
 * taken on the first reading.
 */
package com.pelrenia.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.MemoryInfo;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils 
{
	/**
	 * Shared activity reference set by init; it stays null until then.
	 */
	public static Cocos2dxActivity sActivityComtext = null;
	public static void init(Cocos2dxActivity activityContext){
		sActivityComtext = activityContext;	
	}
	
	public static void platformLog(String str){
		Log.d("gamePlatform", str);
	}
	
	/**
	 * Drops the callback with only a log line if init has not run yet.
	 */
	public static void runLuaCallback(final int functionId, final String params){
		if(sActivityComtext == null){
			Log.d("CommonUtils","sActivityComtext is null");
			return;
		}
		
		// Wraps the call so it runs on the GL thread instead of the caller's thread.
		Runnable action = new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(functionId,
						params);
			}
		};
		sActivityComtext.runOnGLThread(action);
	}
	
	/**
	 * 设定屏幕是否锁屏
	 */
	public static void setScreenKeepOn(boolean isOn){
		if(sActivityComtext!=null){
			if(isOn){
				sActivityComtext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}else{
				sActivityComtext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		}
	}
	
    /**
     * Non-cancelable dialog with one OK button that closes it without a listener; it is built from
     * the stored activity.
     */
    public static void ShowAlert(String title,String message){  
        new AlertDialog.Builder(sActivityComtext).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).setCancelable(false).create().show();   
    }  
    public static Cocos2dxActivity getMainActivity() {
		return sActivityComtext;
	}
    
    /**
     * The cast needs the stored activity to be an AppActivity, or it throws ClassCastException.
     */
    public static Handler getMainActivityHandler() {
		return ((AppActivity)sActivityComtext).getHandler();
	}
    
    public static String getPackageName(){
    	return sActivityComtext.getPackageName();
    }
    
    /**
     * The trailing slash lets callers append a file name directly.
     */
    public static String getSdFilesDir() {
        return sActivityComtext.getExternalFilesDir(null).getAbsolutePath() + "/";
    }
    
    /**
     * Copies every entry of the map into a JSON object whose values are strings; a failed put is
     * printed and skipped, so the other entries are still kept.
     */
    public static String CreateJsonResoult(Map<String, String> params) {
    	Iterator<String> iterator = params.keySet().iterator();
    	JSONObject json = new JSONObject();
    	while (iterator.hasNext())
    	{
    		String key = iterator.next();
			String value = params.get(key);
			try {
				json.put(key, value);
			} catch (JSONException e) {
				e.printStackTrace();
			}
    	}
		return json.toString();
    }
    
    /**
     * Reads a flat JSON object into a map, with each value taken through getString. On a parse
     * error the stack trace is printed and the entries collected so far are returned, which is an
     * empty map if the text itself is not valid JSON.
     */
    public static Map<String, String> ParseJsonParam(String info) {
    	Map<String, String> params = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(info);
			Iterator<String> iterator = jsonObject.keys();
			
			while (iterator.hasNext()) {
				String key = iterator.next();
				params.put(key, jsonObject.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params;
    }
    
    /**
     * Adds the default only when the key is absent, so an existing value is never overwritten.
     */
    public static void makeSureValueBeSetted(Map<String, String> param,String key,String defaultvalue){
    	
    	if(!param.containsKey(key)){
    		param.put(key, defaultvalue);
    	}
    }
	/**
	 * The first call stores the current free memory as the baseline and returns 0. Later calls
	 * return baseline minus current free memory; for example, 800 MB then 650 MB gives 150. The
	 * result can be negative if memory has been freed. Setting m_startAvailMem back to 0 takes a
	 * new baseline.
	 */
	public static int getCurrentUsedMemory() {
		ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo outInfo = new MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		// Integer division truncates, so 1,572,864,000 bytes gives 1500 MB.
		long availMem = outInfo.availMem / unit;//unit MB
		int usedMem = 0;
		if (m_startAvailMem == 0) {
			m_startAvailMem = availMem;
		} else {
			usedMem = (int) (m_startAvailMem - availMem);
		}
		return usedMem;
	}
	
	/**
	 * Bytes per megabyte, used by every memory reading here.
	 */
	private static long unit = 1024 * 1024;
	public static long m_startAvailMem = 0;
	/**
	 * Logs a one-line memory snapshot and returns the same value as getCurrentUsedMemory, so the
	 * first call also sets the baseline. An empty tag is logged as "undefine".
	 */
	public static int checkMemeryInfo(String ptIncall) {
		ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
		MemoryInfo outInfo = new MemoryInfo();
		activityManager.getMemoryInfo(outInfo);
		long availMem = outInfo.availMem / unit;//unit MB
		
		boolean lowMem = outInfo.lowMemory;
		long memThreshold = outInfo.threshold / unit;
		long totalMem = outInfo.totalMem / unit;
		int usedMem = getCurrentUsedMemory();
		Log.i("cocos2d-x", "edward used:" + usedMem + ",avail:"+ availMem + ",isLowMem:" + lowMem + ",threshold:" + memThreshold + ",totalMem:" + totalMem + " unit is MB, position at " + ((ptIncall.isEmpty()) ? "undefine" : ptIncall));

		return usedMem;
	}
	
	public static int getAvailMemoryMB(){
	    ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
	    MemoryInfo outInfo = new MemoryInfo();
	    activityManager.getMemoryInfo(outInfo);
	    long availMem = outInfo.availMem / unit;
	    return (int)availMem;
	}
	
	public static int getTotalMemoryMB(){
	    ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
	    MemoryInfo outInfo = new MemoryInfo();
	    activityManager.getMemoryInfo(outInfo);
	    long totalMem = outInfo.totalMem / unit;
	    return (int)totalMem;
	}
	
	public static int getThresholdMemoryMB(){
	    ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
	    MemoryInfo outInfo = new MemoryInfo();
	    activityManager.getMemoryInfo(outInfo);
	    long thresholdMem = outInfo.threshold / unit;
	    return (int)thresholdMem;
	}
	
	public static boolean isLowMemory(){
	    ActivityManager activityManager = (ActivityManager) sActivityComtext.getSystemService(Context.ACTIVITY_SERVICE);
	    MemoryInfo outInfo = new MemoryInfo();
	    activityManager.getMemoryInfo(outInfo);
	    return outInfo.lowMemory;
	}
    
	/**
	 * Never returns null: text that does not parse is wrapped as the "msg" field, so "timeout"
	 * becomes {"msg":"timeout"}.
	 */
	public static JSONObject CreateJsonObject(String jsonStr) {
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(jsonStr);
		} catch (JSONException e) {
		}
		if (jsonObject == null) {
			jsonObject = new JSONObject();
			try {
				jsonObject.put("msg", jsonStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}
}
