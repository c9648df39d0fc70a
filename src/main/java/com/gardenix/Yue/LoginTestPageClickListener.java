/*
 * Opens a web page for login testing as a popup over the demo page.
 */
package com.gardenix.Yue;

import android.view.View;

import com.gardenix.common.webview.WebViewPage;

class LoginTestPageClickListener implements View.OnClickListener {

    final DemoPage page;

    LoginTestPageClickListener(DemoPage outerInstance) {
        this.page = outerInstance;
    }

    @Override
    public void onClick(View v) {
        // Open a webview page for login testing
        WebViewPage webPage = new WebViewPage(page.getContext());
        // Math.random() makes each click's URL differ, so a cache cannot serve an earlier load of
        // the page.
        webPage.loadUrl("http://login-test.example/mobile/test/login.html?random=" + Math.random());
        Main.getInstance().popupPage(webPage);
    }
}
