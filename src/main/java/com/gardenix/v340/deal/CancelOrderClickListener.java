/*
 * Asks the owning page to show its cancel dialog for the stored trade order when the view is
 * clicked, passing a fixed title and the "close" action.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class CancelOrderClickListener implements View.OnClickListener {
    final OrderItemView3 page;
    private final PageDataInfo.TradeOrderInfo order;

    CancelOrderClickListener(OrderItemView3 orderItemView, PageDataInfo.TradeOrderInfo tradeorderinfo) {
        super();
        page = orderItemView;
        order = tradeorderinfo;
    }

    @Override
    public void onClick(View view) {
        page.owner.showCancelDialog("取消订单", order, "close");
    }
}
