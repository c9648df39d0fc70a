/*
 * Handles the confirm-receipt tap on an order row: it either shows the order's unSigninTips
 * message and stops, or opens the owning page's confirm dialog for this order id with action key
 * "sign".
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class ConfirmReceiptListener implements View.OnClickListener {
    private final PageDataInfo.TradeOrderInfo order;
    final OrderItemView2 itemView;

    ConfirmReceiptListener(OrderItemView2 view, PageDataInfo.TradeOrderInfo info) {
        itemView = view;
        order = info;
    }

    @Override
    public void onClick(View v) {
        // Receipt can't be confirmed while a refund is in progress
        if (itemView.orderInfo == null || order.refundStatus == PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT) {
            Utils.msgBox(itemView.getContext(), order.unSigninTips);
            return;
        }
        // Reached only when the row has orderInfo and refundStatus is not REFUND_STATIC_WAIT.
        itemView.ownerPage.showConfirmDialog("\u786e\u8ba4\u6536\u8d27", order.orderId, "sign");
    }
}
