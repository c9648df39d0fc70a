/*
 * Handles the page script's answer about a back press: a "false" answer swallows the press.
 * Otherwise the WebView steps back through its history, or the activity's own back handling runs
 * once no history is left.
 */
package com.gardenix.common.webview;

import android.app.Activity;

import com.gardenix.common.webview.JavascriptWebViewBridge.GetJsValueListener;

class BackKeyListener implements GetJsValueListener {
    final WebViewPage page;

    BackKeyListener(WebViewPage webViewPage) {
        this.page = webViewPage;
    }

    @Override
    public void onGetJsValue(String value) {
        // Only the exact string "false" blocks the press; null or any other value lets it proceed.
        if (value != null && value.equals("false"))
            return;
        if (this.page.webView != null && this.page.webView.canGoBack())
            this.page.webView.goBack();
        else {
            // The flag is raised before onBackPressed, so it is already set when the activity's
            // back handling runs.
            this.page.jsBackChecked = true;
            ((Activity) this.page.getContext()).onBackPressed();
        }
    }
}
