package com.gardenix.Yue;

import com.gardenix.common.mqttchat.MQTTChat;

class YourProfessionAdapter implements Runnable {
	final Main main;
	private final MQTTChat chat;
	private final String serverAddress;

	YourProfessionAdapter(Main main, MQTTChat chat, String mqttServerAddr) {
		this.main = main;
		this.chat = chat;
		serverAddress = mqttServerAddr;
	}

	@Override
	public void run() {
		chat.connectServer(main.getContext(), serverAddress, false);
	}
}
