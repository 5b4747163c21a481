/*
 * Every caller gets a new QuickSdkChannel, so no other channel is ever chosen.
 */
package com.pelrenia.sdk.channel;

import com.pelrenia.sdk.SdkBase;

/**
 * Makes the one channel SDK that this build runs on.
 */
public class ChannelFactory {

	public static SdkBase getSdk(){
		return new QuickSdkChannel();
	}
}
