/*
 * Opens the order's refundLink through Main when its view is tapped. A null link makes the click
 * do nothing. The link is read at click time from the order passed in at construction.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundLinkClickListener implements View.OnClickListener {
    final OrderItemView3 itemView;
    private final PageDataInfo.TradeOrderInfo order;

    RefundLinkClickListener(OrderItemView3 itemView2, PageDataInfo.TradeOrderInfo order2) {
        this.itemView = itemView2;
        this.order = order2;
    }

    public void onClick(View v2) {
        if (this.order.refundLink != null) {
            Main.getInstance().openLink(this.order.refundLink);
        }
    }
}
