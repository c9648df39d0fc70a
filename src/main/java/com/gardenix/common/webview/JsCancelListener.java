/*
 * Cancels the pending JavaScript dialog result when the native dialog is cancelled, so the script
 * call waiting on that alert, confirm or prompt gets an answer.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnCancelListener {
    final WebViewChromeClient owner;
    private final JsResult jsResult;

    JsCancelListener(WebViewChromeClient chromeClient, JsResult jsResult){
        owner = chromeClient;
        this.jsResult = jsResult;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.jsResult.cancel();
    }
}
