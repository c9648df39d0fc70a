/*
 * Adds one message to the page's list, keeps image messages in a separate list as well, refreshes
 * the adapter and, if asked, queues a scroll to the bottom.
 */
package com.gardenix.common.chat;

import android.text.TextUtils;

import com.gardenix.common.mqttchat.MQTTChatMsg;

class AddMsgRunnable implements Runnable {
	final ChatPage page;
	private final MQTTChatMsg msg;
	private final boolean scrollToBottom;

	AddMsgRunnable(ChatPage chatPage, MQTTChatMsg msg, boolean scrollToBottom) {
		this.page = chatPage;
		this.msg = msg;
		this.scrollToBottom = scrollToBottom;
	}

	public void run() {
		page.markTimeTip(msg);
		page.mMsgList.add(msg);
		if (!TextUtils.isEmpty(msg.image) && msg.mediaType.equals("image")) {
			page.mImageMsgs.add(msg);
		}
		page.mAdapter.notifyDataSetChanged();
		if (scrollToBottom) {
			// Posted to the list view, so the scroll runs in a later UI turn, after the adapter
			// refresh.
			page.mListView.post(new ScrollBottomRunnable(this));
		}
	}
}
