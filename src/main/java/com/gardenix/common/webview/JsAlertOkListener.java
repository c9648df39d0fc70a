/*
 * Confirms a JavaScript alert's JsResult when the positive button of its dialog is pressed, which
 * lets the page's alert() call return.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final WebViewChromeClient owner;

	private final JsResult jsResult;

	JsAlertOkListener(WebViewChromeClient owner, JsResult jsResult) {
		this.owner = owner;
		this.jsResult = jsResult;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.jsResult.confirm();
	}
}
