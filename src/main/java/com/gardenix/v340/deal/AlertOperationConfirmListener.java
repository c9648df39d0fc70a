/*
 * Confirm handler for an operation alert: it sends the stored operate string to one of three
 * OrderDetailPage calls, then closes the alert popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertOperationConfirmListener implements View.OnClickListener
{
    final OrderDetailPage page;

    private final String operate;
    private final AlertPage alertPage;

    AlertOperationConfirmListener(OrderDetailPage page, String operate, AlertPage alertPage) {
        this.page = page;
        this.operate = operate;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        // "refund" goes to requestRefund, "sign" and "mtime" to operateOrder with the page's
        // orderSn, and any other value to doOperate with a null reason; operate must be non-null
        // since equals is called on it.
        if(operate.equals("refund"))
            page.requestRefund(page.orderSn);
        else if(operate.equals("sign") || operate.equals("mtime"))
            page.operateOrder(page.orderSn, operate);
        else
            page.doOperate(operate, null);
        Main.getInstance().closePopupPage(alertPage);
    }

}
