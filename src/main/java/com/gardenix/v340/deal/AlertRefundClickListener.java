/*
 * Confirms an alert for one order by choosing the page call from operate: requestRefund for
 * "refund", requestPay for "sign" or "mtime", and operateOrder with a null reason for anything
 * else. The alert is dismissed afterwards.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertRefundClickListener implements View.OnClickListener {
    final AllOrderListPage page;
    private final String operate;
    private final String orderId;
    private final AlertPage alertPage;

    AlertRefundClickListener(AllOrderListPage page2, String operate2, String orderId2, AlertPage alertPage2) {
        this.page = page2;
        this.operate = operate2;
        this.orderId = orderId2;
        this.alertPage = alertPage2;
    }

    public void onClick(View v) {
        // A null operate throws NullPointerException here, before any request is sent.
        if (this.operate.equals("refund")) {
            this.page.requestRefund(this.orderId);
        } else if (this.operate.equals("sign") || this.operate.equals("mtime")) {
            this.page.requestPay(this.orderId, this.operate);
        } else {
            this.page.operateOrder(this.orderId, this.operate, null);
        }
        // The alert closes however the operate was routed, including the fallback branch.
        Main.getInstance().closePopupPage(this.alertPage);
    }
}
