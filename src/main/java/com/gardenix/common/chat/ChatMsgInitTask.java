package com.gardenix.common.chat;

import android.os.Handler;
import android.os.Looper;

import com.gardenix.common.mqttchat.MQTTChatMsg;

/**
 * Puts the card messages into the page's list and redraws it on the main thread.
 */
class ChatMsgInitTask implements Runnable {
	final ChatCardPage page;
	private final MQTTChatMsg[] msgs;

	ChatMsgInitTask(ChatCardPage page, MQTTChatMsg[] msgs) {
		this.page = page;
		this.msgs = msgs;
	}

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				page.items.clear();
				for (MQTTChatMsg msg : msgs)
					page.items.add(msg);
				page.cardAdapter.notifyDataSetChanged();
			}
		});
	}
}
