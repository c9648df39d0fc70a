/*
 * On a click, hands the order's refundLink to the app's Main singleton to open; a null refundLink
 * is skipped, so the tap has no effect at all.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundLinkOpenListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundLinkOpenListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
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
