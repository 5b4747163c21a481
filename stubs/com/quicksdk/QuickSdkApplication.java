/*
 * Stand-in for QuickSDK's application class (QuickSDK is the channel's sign-in and billing SDK,
 * served by no registry). It is a plain Application with nothing of its own to set up.
 */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
