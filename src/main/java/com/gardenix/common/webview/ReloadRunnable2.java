/*
 * Behaves the same as ReloadRunnable: it calls page.reloadUrl with its stored URL when run.
 */
package com.gardenix.common.webview;

class ReloadRunnable2 implements Runnable {
	final WebViewPage page;

	private final String url;

	ReloadRunnable2(WebViewPage page, String url) {
		this.page = page;
		this.url = url;
	}

	@Override
	public void run() {
		this.page.reloadUrl(this.url);
	}
}
