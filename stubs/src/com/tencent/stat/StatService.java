/*
 * Stand-in for Tencent MTA statistics (com.tencent.stat), which no public registry serves.
 * Only the members this app calls: the settings are kept and every event is accepted and dropped.
 */
package com.tencent.stat;

import android.content.Context;
import android.util.Log;

public class StatService {
	/**
	 * Accepts the event and drops it; with debug on it is logged.
	 */
	public static void trackCustomEvent(Context context, String eventId, String... args) {
		if (StatConfig.debugEnable)
			Log.d("MtaSDK", "event " + eventId + " (" + StatConfig.installChannel + ")");
	}
}
