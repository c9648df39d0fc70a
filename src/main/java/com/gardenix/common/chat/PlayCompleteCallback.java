package com.gardenix.common.chat;

import com.gardenix.audio.TaskCallback;

/**
 * When a voice message has finished playing, resets the voice rows on the page's thread.
 */
class PlayCompleteCallback implements TaskCallback {
	final ChatPage page;

	PlayCompleteCallback(ChatPage page) {
		this.page = page;
	}

	public void callback(Object obj) {
		page.mHandler.postRunnable(new Runnable() {
			public void run() {
				page.stopSoundActions();
			}
		});
	}
}
