package com.gardenix.common.webview;

import org.json.JSONObject;

/**
 * Runs one call from the page's script on the main looper, never on the thread that delivered
 * the queue.
 */
class HandlerRunnable implements Runnable {
	final JavascriptWebViewBridge bridge;
	private final String handlerName;
	private final JSONObject data;
	private final String callbackId;

	HandlerRunnable(JavascriptWebViewBridge bridge, String handlerName, JSONObject data, String callbackId) {
		this.bridge = bridge;
		this.handlerName = handlerName;
		this.data = data;
		this.callbackId = callbackId;
	}

	@Override
	public void run() {
		bridge.callHandler.callHandler(handlerName, data, callbackId);
	}
}
