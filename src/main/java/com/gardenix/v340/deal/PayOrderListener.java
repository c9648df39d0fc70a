/*
 * Starts payment by calling the owning page's payProcess with the order id, action key "pay" and
 * payLink; a row with no orderInfo ignores the tap.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class PayOrderListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    PayOrderListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        if (itemView.orderInfo != null) {
            itemView.ownerPage.payProcess(order.orderId, "pay", order.payLink);
        }
    }
}
