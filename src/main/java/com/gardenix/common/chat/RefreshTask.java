package com.gardenix.common.chat;

/**
 * Stops any sound that is playing.
 */
class RefreshTask implements Runnable {
	final ChatPage page;
	RefreshTask(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		page.stopSoundPlayback();
	}
	
}
