/*
 * Click handler for an order row that asks the row's owning page to show its cancel-reason dialog
 * for this order, passing a fixed title string and the action key "close".
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CancelOrderClickListener2 implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    CancelOrderClickListener2(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.showCancelReasonDialog("\u53d6\u6d88\u8ba2\u5355", order, "close");
    }
}
