package com.gardenix.common.chat;

import android.view.View;

/**
 * Shows the emoji page, closes the more list and swaps the emoji toggle for the keyboard toggle.
 */
class EmojiShowRunnable implements Runnable {
	final ChatPage page;

	EmojiShowRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		page.mEmojiPage.setVisibility(View.VISIBLE);
		page.showMoreList(false);
		page.mKeyboardToggleAlt.setVisibility(View.VISIBLE);
		page.mEmojiToggle.setVisibility(View.GONE);
	}
}
