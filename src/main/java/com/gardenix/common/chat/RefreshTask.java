package com.gardenix.common.chat;

/**
 * Closes the waiting dialog and redraws the message list.
 */
class RefreshTask implements Runnable {
	final ChatPage page;
	RefreshTask(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		new DismissProgressRunnable(page).run();
		page.mAdapter.notifyDataSetChanged();
	}
	
}
