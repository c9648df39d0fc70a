/*
 * Handles taps on the action buttons that OrderItemView builds. Each button carries a
 * TradeBottonInfo as its view tag, and the tag's url, or else its request string, decides what
 * happens. Requests map to calls on the item's page (cancel, confirm and reconsider dialogs,
 * payment) or to opening links and the QR code page, using the order currently bound to the item
 * view. A tag of another type, an empty request or an unknown request does nothing.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeBottonInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.utils.Utils;

class ButtonClickListener implements View.OnClickListener {
    final OrderItemView view;

    ButtonClickListener(OrderItemView orderItemView) {
        this.view = orderItemView;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof TradeBottonInfo) {
            TradeBottonInfo activeInfo = (TradeBottonInfo) tag;
            // A non-null url wins, and the request string is looked at only when url is null.
            if (activeInfo.url != null) {
                Main.getInstance().openLink(activeInfo.url);
            } else if (activeInfo.request != null && activeInfo.request.length() > 0) {
                if (activeInfo.request.equals("close")) {
                    this.view.page.showCancelDialog("取消订单", this.view.order, "close");
                } else if (activeInfo.request.equals("pay")) {
                    this.view.page.payProcess(this.view.order.orderId, "pay");
                } else if (activeInfo.request.equals("express")) {
                    // Receipt confirmation is refused while the refund status equals
                    // REFUND_STATIC_WAIT, and the order's unSigninTips text is shown instead. With
                    // no bound order, neither branch runs.
                    if (this.view.order != null && this.view.order.refundStatus != TradeOrderInfo.REFUND_STATIC_WAIT) {
                        this.view.page.showConfirmDialog("确认收货", this.view.order.orderId, "express");
                    }else if (this.view.order != null) {
                        Utils.msgBox(view.getContext(), this.view.order.unSigninTips);
                    }
                } else if (activeInfo.request.equals("pre_mtime")) {
                    this.view.page.requestPay(this.view.order.orderId, "pre_mtime");
                }else if (activeInfo.request.equals("sign")) {
                    // Same refund-status gate as the express request, here guarding the sign-in QR
                    // code page.
                    if(this.view.order != null && this.view.order.refundStatus != TradeOrderInfo.REFUND_STATIC_WAIT){
                        Main.getInstance().openQRCodePage(this.view.order.mQRTickets, this.view.order.mQRIndex);
                    }else if (this.view.order != null) {
                        Utils.msgBox(view.getContext(), this.view.order.unSigninTips);
                    }
                } else if (activeInfo.request.equals("refund")) {
                    this.view.page.showConfirmDialog("申请退款", this.view.order.orderId, "refund");
                } else if (activeInfo.request.equals("deposit")) {
                    // Nothing happens when the order has no refundLink.
                    if (this.view.order.refundLink != null) {
                        Main.getInstance().openLink(this.view.order.refundLink);
                    }
                } else if (activeInfo.request.equals("delete")) {
                    this.view.page.showReconsiderDialog("订单删除后无法恢复\n是否确定删除？", this.view.order.orderId, "delete");
                }
            }
        }
    }
}
