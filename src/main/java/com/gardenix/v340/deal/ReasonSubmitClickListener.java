/*
 * Submits an order operation with a reason on an ActOrderListPage. A picked reason goes to
 * operateOrder with the order id and type, and then the choice popup closes. With no reason, a
 * toast prompt appears and the popup stays open.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.ctrls.ChoicePage;

class ReasonSubmitClickListener implements View.OnClickListener {
    final ActOrderListPage page;
    private final String operateType;
    private final PageDataInfo.TradeOrderInfo order;
    private final ChoicePage choicePage;

    ReasonSubmitClickListener(ActOrderListPage page2, PageDataInfo.TradeOrderInfo order2, String operateType2, ChoicePage choicePage2) {
        this.page = page2;
        this.order = order2;
        this.operateType = operateType2;
        this.choicePage = choicePage2;
    }

    public void onClick(View v) {
        // A null or empty selectedReason stops here, before any request is made.
        if (this.page.selectedReason == null || this.page.selectedReason.length() <= 0) {
            Toast.makeText(this.page.getContext(), "请选择原因", 0).show();
            return;
        }
        // The order id comes from the order given at construction, and the reason is read from the
        // page at click time.
        this.page.operateOrder(this.order.orderId, this.operateType, this.page.selectedReason);
        Main.getInstance().closePopupPage(this.choicePage);
    }
}
