/*
 * Drives WebViewPage's interface from bridge page-load events. A start shows loading. A finish
 * hides the status tips, clears history once after a navigation, and copies the WebView title.
 * Both events refresh the login info given to JavaScript.
 */
package com.gardenix.common.webview;

import android.view.View;

class PageLoadListener implements JavascriptWebViewBridge.OnPageLoadListener {
	final WebViewPage page;

	PageLoadListener(WebViewPage page) {
		this.page = page;
	}

	@Override
	public void onPageFinish(String url) {
		this.page.statusTips.setVisibility(View.GONE);
		// The flag is reset right after clearing, so history is cleared only once for each
		// navigation.
		if (this.page.navigating) {
			this.page.clearHistory();
			this.page.navigating = false;
		}

		if (this.page.titleView != null) {
			String title = this.page.webView.getTitle();
			this.page.titleView.setText(title);
		}

		this.page.updateJsLoginInfo();
	}

	@Override
	public void onPageStarted(String url) {
		this.page.showLoading();
		this.page.updateJsLoginInfo();
	}
}
