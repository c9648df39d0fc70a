/*
 * Opens the order's refundLink through the app's Main singleton when its row control is tapped; an
 * order carrying no refundLink leaves the tap without any effect.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundLinkTapListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundLinkTapListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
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
