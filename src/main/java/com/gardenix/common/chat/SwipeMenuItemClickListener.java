package com.gardenix.common.chat;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;
import com.gardenix.ctrls.SwipeMenuListView;

/**
 * The delete button of a row's swipe menu deletes that conversation.
 */
class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
	final ChatList chatList;

	SwipeMenuItemClickListener(ChatList chatList) {
		this.chatList = chatList;
	}

	@Override
	public boolean onMenuItemClick(int position, SwipeMenuListView.SwipeMenu menu, int index) {
		if (index == 0 && position >= 0 && position < chatList.chatInfos.size()) {
			ChatListInfo info = chatList.chatInfos.get(position);
			chatList.deleteChat(info);
		}
		return false;
	}
}
