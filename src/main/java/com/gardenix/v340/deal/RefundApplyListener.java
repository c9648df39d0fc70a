/*
 * Asks the owning page for a confirm dialog on this order's id, with action key "refund" and a
 * fixed title string; the order's refund state is not checked here.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundApplyListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundApplyListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.showConfirmDialog("\u7533\u8bf7\u9000\u6b3e", order.orderId, "refund");
    }
}
