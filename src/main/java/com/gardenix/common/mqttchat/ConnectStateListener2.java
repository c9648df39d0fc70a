package com.gardenix.common.mqttchat;

import java.util.ArrayList;

/**
 * Passes the connection's events on to every listener added with MQTTChat.addConnectListener.
 */
class ConnectStateListener2 implements MQTTConnection.ConnectListener {
	final MQTTChat chat;

	ConnectStateListener2(MQTTChat chat) {
		this.chat = chat;
	}

	private ArrayList<MQTTConnection.ConnectListener> listeners() {
		return new ArrayList<MQTTConnection.ConnectListener>(chat.connectListeners);
	}

	public void onAutoReconnected(boolean success) {
		for (MQTTConnection.ConnectListener l : listeners())
			l.onAutoReconnected(success);
	}

	public void onAutoReconnecting() {
		for (MQTTConnection.ConnectListener l : listeners())
			l.onAutoReconnecting();
	}

	public void onConnectLost(boolean disconnectByServer) {
		for (MQTTConnection.ConnectListener l : listeners())
			l.onConnectLost(disconnectByServer);
	}

	public void onConnected(boolean success) {
		for (MQTTConnection.ConnectListener l : listeners())
			l.onConnected(success);
	}

	public void onConnecting() {
		for (MQTTConnection.ConnectListener l : listeners())
			l.onConnecting();
	}
}
