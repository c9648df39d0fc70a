/*
 * FileLoader sound-load callbacks for the chat page.
 */
package com.gardenix.common.chat;

import com.gardenix.common.chat.FileLoader.LoadSoundFinishListener;
import com.gardenix.common.mqttchat.MQTTChatMsg;

class SoundLoadListener implements LoadSoundFinishListener {

	final ChatPage page;
	SoundLoadListener(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void onCurrentLoadSoundFinish(MQTTChatMsg msg, boolean success) {
		// A current load posts a row update through the handler, while a delayed load adds the
		// message directly on the calling thread. success is read in neither case.
		page.mHandler.postRunnable(new SoundLengthUpdater(this, msg));
	}

	@Override
	public void onDelayLoadSoundFinish(MQTTChatMsg msg, boolean success) {
		page.addMsg(msg, page.mNeedOpenTip);
	}
	
}
