/*
 * Cancels a JavaScript alert's JsResult when its dialog is cancelled, for example by the back key,
 * so the page's alert() call can return.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertCancelListener implements DialogInterface.OnCancelListener {
	final WebViewChromeClient owner;

	private final JsResult jsResult;

	JsAlertCancelListener(WebViewChromeClient owner, JsResult jsResult) {
		this.owner = owner;
		this.jsResult = jsResult;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		this.jsResult.cancel();
	}
}
