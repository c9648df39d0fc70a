/*
 * After a sound finishes loading, updates the first attached row that is both a SoundAction and a
 * BaseAction and carries this sound. That row is marked NORMAL and shown with its sound length.
 */
package com.gardenix.common.chat;

import android.view.View;

import com.gardenix.common.chat.ChatPage.BaseAction;
import com.gardenix.common.chat.ChatPage.MessageState;
import com.gardenix.common.chat.ChatPage.SoundAction;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class SoundLengthUpdater implements Runnable {
	final SoundLoadListener listener;
	private final MQTTChatMsg msg;
	SoundLengthUpdater(SoundLoadListener listener, MQTTChatMsg msg) {
		super();
		this.listener = listener;
		this.msg = msg;
	}
	
	@Override
	public void run() {
		final int count = listener.page.mListView.getChildCount();
		for(int i = 0; i < count; i++){
			final View itemView = listener.page.mListView.getChildAt(i);
			if(itemView instanceof SoundAction && itemView instanceof BaseAction){
				final BaseAction itemAction = (BaseAction) itemView;
				final MQTTChatMsg imChatMsg = itemAction.getItemInfo();
				// A row matches when its soundUrl equals the message URL or the local path
				// FileLoader maps that URL to. This covers rows already pointing at the downloaded
				// file, while rows with an empty soundUrl never match.
				if(imChatMsg != null && imChatMsg.soundUrl != null && imChatMsg.soundUrl.length() > 0 && 
						(imChatMsg.soundUrl.equals(msg.soundUrl) || (imChatMsg.soundUrl.equals(listener.page.mFileLoader.getLocalPath(msg.soundUrl))))){						
					itemAction.setMessageState(MessageState.NORMAL);
					
					final SoundAction soundAction = (SoundAction) itemView;
					// The length comes from the row's own message, not from msg.
					soundAction.updateSoundLength(imChatMsg.soundLength);
					break;
				}
			}
		}
	}
}
