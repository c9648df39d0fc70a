/*
 * Opens the order's refundLink through the app's Main singleton when the tapped row control is
 * clicked; an order whose refundLink is null makes the tap do nothing.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundLinkClickListener2 implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundLinkClickListener2(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        if (order.refundLink != null) {
            Main.getInstance().openLink(order.refundLink);
        }
    }
}
