/*
 * Closes the given alert popup through Main when clicked, without starting any order request.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class CloseAlertClickListener implements View.OnClickListener {
    final AllOrderListPage page;
    private final AlertPage alertPage;

    CloseAlertClickListener(AllOrderListPage page2, AlertPage alertPage2) {
        this.page = page2;
        this.alertPage = alertPage2;
    }

    public void onClick(View v) {
        // Only the popup is closed, so no page state changes and nothing is sent.
        Main.getInstance().closePopupPage(this.alertPage);
    }
}
