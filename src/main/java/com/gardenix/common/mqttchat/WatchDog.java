package com.gardenix.common.mqttchat;

import android.content.Context;

import com.gardenix.Yue.PLog;

import java.io.File;

/**
 * Starts the installed watchdog executable, which restarts the given service every interval
 * seconds if it is gone. Does nothing when the executable is not installed.
 */
class WatchDog {

	static boolean start(Context context, Class serviceClass, int interval) {
		File file = new File(context.getFilesDir(), "watchdog");
		if (!file.canExecute())
			return false;
		try {
			Runtime.getRuntime().exec(new String[] { file.getAbsolutePath(), context.getPackageName() + "/" + serviceClass.getName(), String.valueOf(interval) });
			return true;
		} catch (Exception e) {
			PLog.out(PushService.TAG, "watchdog: " + e.getMessage());
		}
		return false;
	}
}
