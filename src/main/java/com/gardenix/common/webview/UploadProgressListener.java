/*
 * Turns upload write progress into a percentage and posts it to the page handler, where
 * UploadProgressRunnable updates the progress dialog. Read progress is ignored.
 */
package com.gardenix.common.webview;

import com.gardenix.utils.HttpExecutor.HttpProgressListener;
import com.gardenix.utils.HttpExecutor;

class UploadProgressListener implements HttpExecutor.HttpProgressListener {
	final WebViewPage page;

	UploadProgressListener(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onReadProgress(int maxReadLength, int readLength) {
	}

	@Override
	public void onWriteProgress(int maxWriteLength, int writeLength) {
		// Integer percentage. Example: 512 written of 2048 gives 25. The product is computed
		// before dividing.
		int progress = writeLength * 100 / maxWriteLength;
		this.page.handler.post(new UploadProgressRunnable(this, progress));
	}
}
