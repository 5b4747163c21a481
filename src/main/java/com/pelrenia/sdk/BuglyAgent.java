/*
 * Starts Bugly crash reporting with a fixed package name, using the active channel SDK's name as
 * the report channel.
 */
package com.pelrenia.sdk;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyAgent 
{
	private static String sAppId="YOUR_BUGLY_APP_ID";
    private static String sAppKey="YOUR_BUGLY_APP_KEY";

	static public void initByApplication(Application application){
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppPackageName("com.huyusoft.jdsg");

        // Needs SdkManager.sChannelSdk already set, or getChannel throws NullPointerException.
        strategy.setAppChannel(SdkManager.getChannel());
        
        CrashReport.initCrashReport(application, sAppId, true, strategy);
    }
}
