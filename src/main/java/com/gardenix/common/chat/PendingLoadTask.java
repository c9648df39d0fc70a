/*
 * Posts a PendingMsgLoader to the page handler, so the pending-message lookup runs as a handler
 * task.
 */
package com.gardenix.common.chat;

class PendingLoadTask implements Runnable {
	final ChatPage page;
	PendingLoadTask(ChatPage page) {
		super();
		this.page = page;
	}

	@Override
	public void run() {
		page.mHandler.postRunnable(new PendingMsgLoader(this));
	}
	
}
