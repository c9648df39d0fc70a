/*
 * Applies a send result. The status is first saved by message id. Then each row currently attached
 * to mListView whose message id matches is set to SEND_FAIL or NORMAL. Rows not attached at that
 * moment are not touched here.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.Yue.PLog;
import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class SendResultUpdater implements Runnable {
	
	final SendMsgCallback listener;
	private final MQTTChatMsg msg;
	private final boolean success;
	SendResultUpdater(SendMsgCallback listener, MQTTChatMsg msg,
			boolean success) {
		super();
		this.listener = listener;
		this.msg = msg;
		this.success = success;
	}

	@Override
	public void run() {
		// A null message or id skips the save, and the same check later skips every row update.
		if(msg != null && msg.id != null){
			listener.page.saveSendFailMsg(msg.id, success ? MQTTChatMsg.STATUS_SENDOK : MQTTChatMsg.STATUS_SENDFAIL);
		}
		final int count = listener.page.mListView.getChildCount();
		for(int i = 0; i < count; i++){
			final View itemView = listener.page.mListView.getChildAt(i);
			if(itemView instanceof BaseAction){
				final BaseAction itemAction = (BaseAction) itemView;
				final MQTTChatMsg imChatMsg = itemAction.getItemInfo();
				// The loop does not stop at a match, so every attached row carrying this id
				// changes state.
				if(imChatMsg != null && msg != null && msg.id != null && msg.id.equals(imChatMsg.id)){						
					if(!success){
						PLog.out("发送失败 :");
						itemAction.setMessageState(MessageState.SEND_FAIL);
					}else{					
						PLog.out("发送成功:");
						itemAction.setMessageState(MessageState.NORMAL);
					}
				}
			}
		}
	}
	
}
