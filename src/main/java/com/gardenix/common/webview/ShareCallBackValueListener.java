package com.gardenix.common.webview;

/**
 * The share result script is run for its effect in the page; its value is not used.
 */
class ShareCallBackValueListener implements JavascriptWebViewBridge.GetJsValueListener {
	final ShareRefreshListener owner;

	ShareCallBackValueListener(ShareRefreshListener owner) {
		this.owner = owner;
	}

	@Override
	public void onGetJsValue(String value) {
	}
}
