package com.gardenix.common.chat;

import android.view.View;

/**
 * Shows the emoji page and swaps the emoji toggle for the keyboard toggle.
 */
class ShowInputRunnable implements Runnable {
	final ChatPage page;

	ShowInputRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		page.mEmojiPage.setVisibility(View.VISIBLE);
		// The page is made visible before toggling so the panel has a view to act on.
		page.toggleEmojiPanel(false);
		page.mKeyboardToggleAlt.setVisibility(View.VISIBLE);
		page.mEmojiToggle.setVisibility(View.GONE);
	}
}
