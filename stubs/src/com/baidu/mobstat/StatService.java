/*
 * Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), which no public registry serves.
 * Only the members this app calls: the settings are kept and every event is accepted and dropped.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class StatService {
	private static final String TAG = "BaiduMobStat";
	private static boolean debugOn;
	private static String appKey;
	private static String appChannel;
	private static int sessionTimeOut = 30;
	private static int logSenderDelayed;
	private static SendStrategyEnum sendStrategy = SendStrategyEnum.APP_START;

	public static void setAppKey(String key) {
		appKey = key;
	}

	public static void setAppChannel(Context context, String channel, boolean saveChannel) {
		appChannel = channel;
	}

	public static void setSessionTimeOut(int seconds) {
		sessionTimeOut = seconds;
	}

	public static void setLogSenderDelayed(int seconds) {
		logSenderDelayed = seconds;
	}

	public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int intervalHours) {
		sendStrategy = strategy;
	}

	public static void setDebugOn(boolean on) {
		debugOn = on;
	}

	public static void start(Context context) {
		drop("start " + appKey + "/" + appChannel + ", " + sendStrategy + ", session " + sessionTimeOut + "s, delay " + logSenderDelayed + "s");
	}

	public static void onEvent(Context context, String eventId, String label, int count) {
		drop("event " + eventId + " " + label + " x" + count);
	}

	public static void onPageStart(Context context, String page) {
		drop("page start " + page);
	}

	public static void onPageEnd(Context context, String page) {
		drop("page end " + page);
	}

	public static void onPause(Context context) {
		drop("pause");
	}

	public static void onResume(Context context) {
		drop("resume");
	}

	/**
	 * The real SDK lets the page's script report events; here nothing is added to the web view.
	 */
	public static void bindJSInterface(Context context, WebView webView, WebViewClient client) {
		drop("bind js interface");
	}

	private static void drop(String what) {
		if (debugOn)
			Log.d(TAG, what);
	}
}
