/*
 * A receive listener that does not show incoming messages. For both single and batch arrivals it
 * only hides the reply tips bar and refreshes the unread count.
 */
package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class ReceiveRefreshListener implements MQTTChat.OnReceiveListener {
	final ChatPage page;

	ReceiveRefreshListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
		page.mReplyTipsBar.show(false);
		page.updateUnreadCount();
	}

	public void onReceivedMsg(MQTTChatMsg msg) {
		page.mReplyTipsBar.show(false);
		page.updateUnreadCount();
	}
}
