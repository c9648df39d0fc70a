/*
 * Shows an upload percentage in the page's progress dialog when that dialog exists.
 */
package com.gardenix.common.webview;

class UploadProgressRunnable implements Runnable {
	final UploadProgressListener owner;

	private final int progress;

	UploadProgressRunnable(UploadProgressListener owner, int progress) {
		this.owner = owner;
		this.progress = progress;
	}

	@Override
	public void run() {
		if (this.owner.page.mProgressDialog != null) {
			// Capped at 99, so the text never shows 100 while the dialog is up. Example: a
			// progress of 100 shows as 99%.
			this.owner.page.mProgressDialog.setMessage(new StringBuilder("\u56fe\u7247\u4e0a\u4f20\u4e2d...").append(this.progress > 99 ? 99 : this.progress).append("%").toString());
		}
	}
}
