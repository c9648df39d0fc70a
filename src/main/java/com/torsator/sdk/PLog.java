/*
 * Prints debug output while DEBUG is set, which it always is here: untagged forms print to
 * standard output, the tagged form to Android's debug log, with null strings shown as "null".
 */
package com.torsator.sdk;

import android.util.Log;

/**
 * 日志工具类
 * 
 * @Package com.torsator.sdk
 * 
 */
public class PLog {
	private static boolean DEBUG = true;
	public static void out(int msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	public static void out(Object msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}

	public static void out(String msg) {
		if (DEBUG) {
			if (msg == null)
				msg = "null";
			System.out.println(msg);
		}
	}

	public static void out(String tag, String msg) {
		if (DEBUG) {
			if (msg == null)
				msg = "null";
			Log.d(tag, msg);
		}
	}
}
