/*
 * Handles the confirm tap on an alert about one order by choosing a page request from the operate
 * string, then closing the alert. "refund" calls requestRefund. "sign" and "mtime" call requestPay
 * and pass the operate along. Any other value calls operateOrder with no reason.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertActionClickListener implements View.OnClickListener {
    final AllOrderListPage page;
    private final String operate;
    private final String orderId;
    private final AlertPage alertPage;

    AlertActionClickListener(AllOrderListPage page2, String operate2, String orderId2, AlertPage alertPage2) {
        this.page = page2;
        this.operate = operate2;
        this.orderId = orderId2;
        this.alertPage = alertPage2;
    }

    public void onClick(View v) {
        // operate must be non-null, because equals is called on it before any other check.
        if (this.operate.equals("refund")) {
            this.page.requestRefund(this.orderId);
        } else if (this.operate.equals("sign") || this.operate.equals("mtime")) {
            this.page.requestPay(this.orderId, this.operate);
        } else {
            this.page.operateOrder(this.orderId, this.operate, null);
        }
        // This runs after whichever request was chosen, so the alert closes on every branch.
        Main.getInstance().closePopupPage(this.alertPage);
    }
}
