package com.gardenix.common.chat;

import android.view.View;

/**
 * Makes the more-list visible, then closes it through toggleMoreList(false).
 */
class ShowPanelRunnable implements Runnable {
	final ChatPage page;

	ShowPanelRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		page.mMoreList.setVisibility(View.VISIBLE);
		page.toggleMoreList(false);
	}
}
