/*
 * Stand-in for the Cocos2d-x engine's activity, which is not rebuilt here. There is no GL thread:
 * runOnGLThread queues the runnable on the main thread, to run after the caller returns.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {

	private final Handler mGLQueue = new Handler(Looper.getMainLooper());

	/**
	 * Here the runnable is posted to the main looper, whereas Cocos2d-x queues it on its GL
	 * thread.
	 */
	public void runOnGLThread(Runnable runnable) {
		mGLQueue.post(runnable);
	}
}
