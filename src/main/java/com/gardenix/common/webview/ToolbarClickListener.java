/*
 * Dispatches toolbar clicks by view identity. rightButton closes the page popup, backButton runs
 * the activity's back handling, and closeButton fetches share info; any other view is ignored.
 */
package com.gardenix.common.webview;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;

class ToolbarClickListener implements View.OnClickListener {
    final WebViewPage page;

    ToolbarClickListener(WebViewPage webViewPage) {
        this.page = webViewPage;
    }

    @Override
    public void onClick(View v) {
        if (v == this.page.rightButton) {
            Main.getInstance().closePopupPage(this.page);
        } else if (v == this.page.backButton) {
            ((Activity) this.page.getContext()).onBackPressed();
        } else if (v == this.page.closeButton) {
            this.page.fetchShareInfo();
        }
    }
}
