/*
 * Sets transcript mode 1, ListView's normal mode, which follows new items only when the last row
 * is visible.
 */
package com.gardenix.common.chat;

class ScrollModeRunnable implements Runnable {
	final ChatPage page;

	ScrollModeRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		page.mListView.setTranscriptMode(1);
	}
}
