/*
 * Passes this order's id with the action key "mtime" to the owning page's runOrderTask on each
 * click; no order state is checked first.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class SortByTimeListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    SortByTimeListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.runOrderTask(order.orderId, "mtime");
    }
}
