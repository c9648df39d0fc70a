package com.gardenix.services.updateresource;

import android.content.Context;

/**
 * Started by CheckUpdate.check on its own thread: binds and starts the update service unless it
 * is already running.
 */
class UpdateCheckTask implements Runnable {
	final CheckUpdate checkUpdate;
	private Context context;

	UpdateCheckTask(CheckUpdate checkUpdate, Context context) {
		this.checkUpdate = checkUpdate;
		this.context = context;
	}

	@Override
	public void run() {
		checkUpdate.startUpdateServiceIfNotRunning(context);
	}
}
