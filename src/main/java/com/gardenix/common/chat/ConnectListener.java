/*
 * Shows the MQTT connection state on the chat page's input bar. While connecting or reconnecting,
 * or after a connect or reconnect reported with a false flag, the progress bar replaces the add
 * button. A true flag brings the add button back. Every update is skipped while mSendProgressBar
 * is null.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.mqttchat.MQTTConnection;

class ConnectListener implements MQTTConnection.ConnectListener {
	final ChatPage page;

	ConnectListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onAutoReconnected(boolean flag) {
		if (page.mSendProgressBar != null && flag) {
			page.mSendProgressBar.setVisibility(View.GONE);
			page.mAddButton.setVisibility(View.VISIBLE);
		} else if (page.mSendProgressBar != null) {
			page.mSendProgressBar.setVisibility(View.VISIBLE);
			page.mAddButton.setVisibility(View.GONE);
		}
	}

	public void onAutoReconnecting() {
		if (page.mSendProgressBar != null) {
			page.mSendProgressBar.setVisibility(View.VISIBLE);
			page.mAddButton.setVisibility(View.GONE);
		}
	}

	/**
	 * A lost connection alone leaves the bar as it is.
	 */
	public void onConnectLost(boolean flag) {
	}

	public void onConnected(boolean flag) {
		if (page.mSendProgressBar != null && flag) {
			page.mSendProgressBar.setVisibility(View.GONE);
			page.mAddButton.setVisibility(View.VISIBLE);
		} else if (page.mSendProgressBar != null) {
			page.mSendProgressBar.setVisibility(View.VISIBLE);
			page.mAddButton.setVisibility(View.GONE);
		}
	}

	public void onConnecting() {
		if (page.mSendProgressBar != null) {
			page.mSendProgressBar.setVisibility(View.VISIBLE);
			page.mAddButton.setVisibility(View.GONE);
		}
	}
}
