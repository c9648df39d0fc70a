/*
 * Shows the page's progress dialog with the given text. The dialog is created on first use and
 * reused afterwards, so DismissProgressRunnable hides that same dialog.
 */
package com.gardenix.common.chat;

import android.app.ProgressDialog;

class ShowProgressRunnable implements Runnable {
	final ChatPage page;
	private final String text;

	ShowProgressRunnable(ChatPage chatPage, String s) {
		this.page = chatPage;
		this.text = s;
	}

	public void run() {
		if (page.mProgressDialog == null) {
			page.mProgressDialog = new ProgressDialog(page.getContext());
		}
		page.mProgressDialog.setMessage(text);
		page.mProgressDialog.show();
	}
}
