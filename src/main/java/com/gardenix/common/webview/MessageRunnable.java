package com.gardenix.common.webview;

/**
 * Hands one bridge message to the page's script; does nothing once the bridge is closed.
 */
class MessageRunnable implements Runnable {
	final JavascriptWebViewBridge bridge;
	private final String url;

	MessageRunnable(JavascriptWebViewBridge bridge, String url) {
		this.bridge = bridge;
		this.url = url;
	}

	@Override
	public void run() {
		if (bridge.webView != null) {
			bridge.webView.loadUrl(url);
		}
	}
}
