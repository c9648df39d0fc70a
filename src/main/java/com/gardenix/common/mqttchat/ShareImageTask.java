package com.gardenix.common.mqttchat;

/**
 * Tells the listener, on the main thread, that an automatic reconnect is starting.
 */
class ShareImageTask implements Runnable {
	final ReconnectRunnable reconnectTask;

	ShareImageTask(ReconnectRunnable reconnectTask) {
		this.reconnectTask = reconnectTask;
	}

	public void run() {
		if (reconnectTask.connection.connectListener != null && !reconnectTask.connection.disconnected)
			reconnectTask.connection.connectListener.onAutoReconnecting();
	}
}
