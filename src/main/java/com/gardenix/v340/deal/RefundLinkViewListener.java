/*
 * Sends this order's refundLink to the app's Main singleton to open when clicked; a missing (null)
 * refundLink means the click does nothing and no fallback is used.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundLinkViewListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundLinkViewListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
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
