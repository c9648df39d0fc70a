/*
 * Opens the QR ticket page for an order item on click, or shows the order's unSigninTips text in a
 * message box when it can't.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class QRCodeClickListener implements View.OnClickListener {
    final OrderItemView3 page;
    private final PageDataInfo.TradeOrderInfo order;

    QRCodeClickListener(OrderItemView3 orderItemView, PageDataInfo.TradeOrderInfo tradeorderinfo) {
        super();
        page = orderItemView;
        order = tradeorderinfo;
    }

    @Override
    public void onClick(View view) {
        // Both must hold: the item view has order info and the stored order is not waiting on a
        // refund; if either fails, the tips are shown instead.
        if (page.orderInfo != null && order.refundStatus != PageDataInfo.TradeOrderInfo.REFUND_STATIC_WAIT) {
        	
            Main.getInstance().openQRCodePage(page.orderInfo.mQRTickets, page.orderInfo.mQRIndex);
        }else
            Utils.msgBox(page.getContext(), order.unSigninTips);
    }
}
