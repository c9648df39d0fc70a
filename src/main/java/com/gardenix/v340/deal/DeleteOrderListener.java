/*
 * Asks the row's owning page for a confirm dialog with action key "delete" on this order's id,
 * using a fixed title string; the order's state is not checked here.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

class DeleteOrderListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    DeleteOrderListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        itemView.ownerPage.showConfirmDialog("\u5220\u9664\u8ba2\u5355", order.orderId, "delete");
    }
}
