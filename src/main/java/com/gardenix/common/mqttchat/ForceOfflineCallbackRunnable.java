package com.gardenix.common.mqttchat;

/**
 * Reports on the main thread that the server ended the connection (logged in elsewhere).
 */
class ForceOfflineCallbackRunnable implements Runnable {
	final ForceOfflineRunnable task;

	ForceOfflineCallbackRunnable(ForceOfflineRunnable task) {
		this.task = task;
	}

	public void run() {
		if (task.connection.connectListener != null)
			task.connection.connectListener.onConnectLost(true);
	}
}
