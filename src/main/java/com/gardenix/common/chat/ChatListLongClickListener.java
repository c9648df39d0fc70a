/*
 * Long-pressing a row of the chat list asks the list to confirm deletion of that conversation.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.common.mqttchat.MQTTChatMsgDb.ChatListInfo;

class ChatListLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatList list;

	ChatListLongClickListener(ChatList list) {
		this.list = list;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The bounds check skips positions that have no entry in chatInfos.
		if (position < list.chatInfos.size()) {
			ChatListInfo info = list.chatInfos.get(position);
			list.showDeleteDialog(info);
		}
		// Returning false marks the long press as not consumed.
		return false;
	}
}
