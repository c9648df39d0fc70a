/*
 * Listens to a SharePage opened through WebViewBridgeHandler. A refresh reloads the WebView. A
 * share result is turned into a script by page.buildShareScript and run through getJsValue, with
 * the value passed to ShareCallBackValueListener.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.SharePage;

class ShareRefreshListener implements SharePage.OnWebViewShareListener {
	final WebViewBridgeHandler owner;

	ShareRefreshListener(WebViewBridgeHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh() {
		this.owner.page.webView.reload();
	}

	@Override
	public void onShareCallBack(boolean success, String platform, String message) {
		String script = this.owner.page.buildShareScript(success, platform, message);
		// Uses the bridge's single getJsValue listener slot, replacing any request still waiting
		// there.
		this.owner.page.jsBridge.getJsValue(script, new ShareCallBackValueListener(this));
	}
}
