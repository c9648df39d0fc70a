/*
 * Updates the given messages in the logged-in user's message database. The database directory is
 * built from the login uid when the runnable runs.
 */
package com.gardenix.common.chat;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsg;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

class SaveMsgsRunnable implements Runnable {
	final ChatPage page;
	private final MQTTChatMsg[] msgs;

	SaveMsgsRunnable(ChatPage chatPage, MQTTChatMsg[] msgs) {
		this.page = chatPage;
		this.msgs = msgs;
	}

	public void run() {
		MQTTChatMsgDb.update(msgs, Utils.buildDbDir(Configure.getLoginUid()));
	}
}
