/*
 * Relays send progress and send results to the page handler as UploadProgressUpdater and
 * SendResultUpdater tasks.
 */
package com.gardenix.common.chat;

import com.gardenix.common.chat.MessageManager.SendMsgListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class SendMsgCallback implements SendMsgListener {

	final ChatPage page;
	SendMsgCallback(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onWriteProgress(MQTTChatMsg msg, int progress) {
		page.mHandler.post(new UploadProgressUpdater(this, progress, msg));
	}

	@Override
	public void finish(MQTTChatMsg msg, boolean success) {
		// The progress text kept for this id in mUserInfoMap is dropped before the result is
		// posted.
		page.mUserInfoMap.remove(msg.id);
		page.mHandler.post(new SendResultUpdater(this, msg, success));
	}

}
