package com.gardenix.common.chat;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;
import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

/**
 * A tap on a conversation opens the chat with that user, unless the delete dialog is showing.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final ChatList chatList;

	ItemClickListener(ChatList chatList) {
		this.chatList = chatList;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (chatList.dialogShowing || position < 0 || position >= chatList.chatInfos.size())
			return;
		ChatListInfo info = chatList.chatInfos.get(position);
		if (info.user == null || info.user.id == null)
			return;
		String name = !TextUtils.isEmpty(info.user.sellerName) ? info.user.sellerName : info.user.id;
		info.unreadMsgCount = 0;
		Main.getInstance().openChatPage(info.user.id, name);
	}
}
