/*
 * Click handler for an order row that asks the owning page for the cancel-reason dialog on this
 * order, with a fixed title string and the action key "close".
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CancelOrderListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    CancelOrderListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.showCancelReasonDialog("\u53d6\u6d88\u8ba2\u5355", order, "close");
    }
}
