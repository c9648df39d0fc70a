/*
 * Discards the string result of a getJsValue call, for scripts that are run only for their effects
 * in the page.
 */
package com.gardenix.common.webview;

class EmptyJsValueListener implements JavascriptWebViewBridge.GetJsValueListener {
	final ShareRefreshCallback owner;

	EmptyJsValueListener(ShareRefreshCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onGetJsValue(String value) {
	}
}
