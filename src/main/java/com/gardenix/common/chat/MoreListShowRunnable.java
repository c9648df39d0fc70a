package com.gardenix.common.chat;

import android.view.View;

/**
 * Makes the more-list visible and closes the emoji page.
 */
class MoreListShowRunnable implements Runnable {
	final ChatPage page;

	MoreListShowRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		page.mMoreList.setVisibility(View.VISIBLE);
		page.showEmojiPage(false);
	}
}
