/*
 * Stand-in for Tencent MTA statistics (com.tencent.stat), which no public registry serves.
 * Only the members this app calls: the settings are kept and every event is accepted and dropped.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {
	static boolean debugEnable;
	static String appKey;
	static String installChannel;

	public static void setDebugEnable(boolean enable) {
		debugEnable = enable;
	}

	public static void setAppKey(Context context, String key) {
		appKey = key;
	}

	public static void setInstallChannel(String channel) {
		installChannel = channel;
	}
}
