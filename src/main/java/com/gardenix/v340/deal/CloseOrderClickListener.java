/*
 * Asks the item view's owner to show the cancel dialog for the stored order on click, with the
 * same title and "close" action as the cancel listener.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CloseOrderClickListener implements View.OnClickListener {
    final OrderItemView3 page;
    private final PageDataInfo.TradeOrderInfo order;

    CloseOrderClickListener(OrderItemView3 orderItemView, PageDataInfo.TradeOrderInfo tradeorderinfo) {
        super();
        page = orderItemView;
        order = tradeorderinfo;
    }

    @Override
    public void onClick(View view) {
        page.owner.showCancelDialog("取消订单", order, "close");
    }
}
