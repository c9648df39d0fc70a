/*
 * Asks the row's owning page to show a confirm dialog with action key "refund" for this order's
 * id, using a fixed title string; no refund state is checked here.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class RefundApplyClickListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    RefundApplyClickListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.showConfirmDialog("\u7533\u8bf7\u9000\u6b3e", order.orderId, "refund");
    }
}
