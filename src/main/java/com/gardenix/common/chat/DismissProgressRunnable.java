/*
 * Hides the page's progress dialog if one has been created; a null dialog is ignored.
 */
package com.gardenix.common.chat;

class DismissProgressRunnable implements Runnable {
	final ChatPage page;

	DismissProgressRunnable(ChatPage chatPage) {
		this.page = chatPage;
	}

	public void run() {
		if (page.mProgressDialog != null) {
			page.mProgressDialog.dismiss();
		}
	}
}
