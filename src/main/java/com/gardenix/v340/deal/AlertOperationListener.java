/*
 * Click handler for an operation alert button: the stored operate string picks which
 * OrderDetailPage action runs, then the alert popup is closed.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertOperationListener implements View.OnClickListener
{
    final OrderDetailPage page;

    private final String operate;
    private final AlertPage alertPage;

    AlertOperationListener(OrderDetailPage page, String operate, AlertPage alertPage) {
        this.page = page;
        this.operate = operate;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        // Routing order matters: "refund" calls requestRefund, "sign" or "mtime" call operateOrder
        // on page.orderSn, everything else calls doOperate with no reason text.
        if(operate.equals("refund"))
            page.requestRefund(page.orderSn);
        else if(operate.equals("sign") || operate.equals("mtime"))
            page.operateOrder(page.orderSn, operate);
        else
            page.doOperate(operate, null);
        Main.getInstance().closePopupPage(alertPage);
    }

}
