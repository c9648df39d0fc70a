/*
 * Submits a reason-based order operation. When a reason has been picked, it calls operateOrder
 * with the order id, the operation type and the reason, then closes the choice popup. With no
 * reason it shows a short toast prompt and leaves the popup open.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ChoicePage;

class ReasonConfirmClickListener implements View.OnClickListener {
    final AllOrderListPage page;
    private final String operateType;
    private final PageDataInfo.TradeOrderInfo order;
    private final ChoicePage choicePage;

    ReasonConfirmClickListener(AllOrderListPage page2, PageDataInfo.TradeOrderInfo order2, String operateType, ChoicePage choicePage2) {
        this.page = page2;
        this.order = order2;
        this.operateType = operateType;
        this.choicePage = choicePage2;
    }

    public void onClick(View v) {
        // Null and empty strings both count as no reason, so nothing is sent.
        if (this.page.selectedReason == null || this.page.selectedReason.length() <= 0) {
            Toast.makeText(this.page.getContext(), "请选择原因", 0).show();
            return;
        }
        // selectedReason is read at click time, so it reflects the last pick made in the popup.
        this.page.operateOrder(this.order.orderId, this.operateType, this.page.selectedReason);
        Main.getInstance().closePopupPage(this.choicePage);
    }
}
