/*
 * Runs page.reloadUrl with the stored URL when posted, deferring the reload to the thread that
 * runs it.
 */
package com.gardenix.common.webview;

class ReloadRunnable implements Runnable {
	final WebViewPage page;

	private final String url;

	ReloadRunnable(WebViewPage page, String url) {
		this.page = page;
		this.url = url;
	}

	@Override
	public void run() {
		this.page.reloadUrl(this.url);
	}
}
