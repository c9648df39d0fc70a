/*
 * Clears the chat with the page's user once the user confirms. It deletes the local messages from
 * the login user's database, tells any registered listener, asks the page to delete the chat, and
 * then shows a toast.
 */
package com.gardenix.common.chat;

import android.content.DialogInterface;
import android.widget.Toast;

import com.gardenix.Yue.Configure;
import com.gardenix.common.mqttchat.MQTTChatMsgDb;
import com.gardenix.utils.Utils;

class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
	final ChatSettingClickListener parent;
	
	ClearHistoryConfirmListener(ChatSettingClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MQTTChatMsgDb.deleteByUserId(parent.page.userId, Utils.buildDbDir(Configure.getLoginUid()));
		// The listener is optional and is skipped when unset.
		if(parent.page.clearHistoryListener != null) {
			parent.page.clearHistoryListener.OnClearHistory();
		}
		parent.page.deleteChat(parent.page.userId);
		Toast.makeText(parent.page.getContext(), "已清空聊天记录", Toast.LENGTH_SHORT).show();
	}
}
