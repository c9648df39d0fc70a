/*
 * Pushes image upload progress to the matching row. The first attached ImageAction row whose
 * message id equals the uploading one gets onProgress. The percentage text is also kept in
 * mUserInfoMap under the message id.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.ImageAction;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class UploadProgressUpdater implements Runnable {
	final SendMsgCallback listener;
	private final int progress;
	private final MQTTChatMsg msg;
	UploadProgressUpdater(SendMsgCallback listener, int progress, MQTTChatMsg msg) {
		super();
		this.listener = listener;
		this.progress = progress;
		this.msg = msg;
	}

	@Override
	public void run() {
		final int count = listener.page.mListView.getChildCount();
		for(int i = 0; i < count; i++){
			final View itemView = listener.page.mListView.getChildAt(i);
			if(itemView instanceof BaseAction && itemView instanceof ImageAction){
				// Stored as "42%" for progress 42, but only when at least one attached row is an
				// ImageAction. SendMsgCallback.finish removes the entry.
				listener.page.mUserInfoMap.put(msg.id, progress + "%");
				
				final BaseAction itemAction = (BaseAction) itemView;
				final MQTTChatMsg imChatMsg = itemAction.getItemInfo();
				// Only messages with mediaType "image" update a row.
				if(msg != null && msg.mediaType.equals("image") && msg.id.equals(imChatMsg.id)){
					if(itemAction instanceof ImageAction){						
						((ImageAction) itemAction).onProgress(msg, progress);
					}
					break;						
				}
			}
		}
		
	}
	
}
