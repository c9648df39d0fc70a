/*
 * Click handler for one order's delete action: it asks the item view's owner to show a
 * confirmation dialog for that order.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class DeleteOrderClickListener implements View.OnClickListener {

    private final PageDataInfo.TradeOrderInfo info;
    final OrderItemView3 page;

    DeleteOrderClickListener(OrderItemView3 page, PageDataInfo.TradeOrderInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // Nothing is deleted here. The order id and the "delete" operation tag are only handed to
        // showConfirmDialog.
        this.page.owner.showConfirmDialog("删除订单", this.info.orderId, "delete");
    }
}
