/*
 * Handles incoming messages for the open chat. It hides the reply tips bar, marks each message
 * read, saves the messages through saveMsgsAsync and shows them with addMsg.
 */
package com.gardenix.common.chat;

import android.text.TextUtils;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChat;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class ReceiveListener implements MQTTChat.OnReceiveListener {
	final ChatPage page;

	ReceiveListener(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void onReceivedHistoryMsg(MQTTChatMsg[] msgs) {
		page.mReplyTipsBar.show(false);
		if(msgs != null && msgs.length > 0) {
			for(int i = 0; i < msgs.length; i++) {
				msgs[i].status = MQTTChatMsg.STATUS_READED;
				if (TextUtils.isEmpty(msgs[i].sound)) {// 不是语音消息
					page.addMsg(msgs[i], page.mNeedOpenTip);
				} else {
					// Sound messages are not added here. They go to the file loader with the chat
					// database directory.
					page.mFileLoader.loadSound(msgs[i], MQTTChat.getInstance().getDBDir());
				}
			}
			page.saveMsgsAsync(msgs);
		}
	}

	public void onReceivedMsg(MQTTChatMsg msg) {
		page.mReplyTipsBar.show(false);
		msg.status = MQTTChatMsg.STATUS_READED;
		page.saveMsgsAsync(new MQTTChatMsg[] { msg });
		page.addMsg(msg, page.mNeedOpenTip);
		// While the page is paused, the app's message notification is refreshed as well.
		if(page.mPaused) {
			Main.getInstance().updateMsgNotification();
		}
	}
}
