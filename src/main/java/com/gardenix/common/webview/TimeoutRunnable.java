package com.gardenix.common.webview;

/**
 * Answers a getJsValue request with null when the script has not answered within a second.
 */
class TimeoutRunnable implements Runnable {
	final JavascriptWebViewBridge bridge;

	TimeoutRunnable(JavascriptWebViewBridge bridge) {
		this.bridge = bridge;
	}

	@Override
	public void run() {
		bridge.setValue(null);
	}
}
