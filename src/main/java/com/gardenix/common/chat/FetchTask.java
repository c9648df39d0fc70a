package com.gardenix.common.chat;

import com.gardenix.Yue.AppInfo;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

/**
 * Takes the newly fetched pending messages into the conversation rows and redraws them.
 */
class FetchTask implements Runnable {
	final ChatRefreshPoster poster;

	FetchTask(ChatRefreshPoster poster) {
		this.poster = poster;
	}

	@Override
	public void run() {
		ChatList chatList = poster.chatList;
		if (chatList.closed)
			return;
		synchronized (chatList.chatInfos) {
			for (ChatListInfo info : chatList.chatInfos) {
				if (info.user != null)
					info.mPendingMsgInfo = AppInfo.getPendingMsg(info.user.id);
			}
		}
		chatList.adapter.notifyDataSetChanged();
	}
}
