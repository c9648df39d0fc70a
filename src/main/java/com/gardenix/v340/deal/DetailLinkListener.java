/*
 * Opens the order's detailLink through the app's Main singleton when a row is tapped; the link is
 * passed on without a null check.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class DetailLinkListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    DetailLinkListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().openLink(order.detailLink);
    }
}
