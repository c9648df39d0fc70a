/*
 * Shared click handler for the order's bottom buttons. Each button carries a TradeBottonInfo tag;
 * a url is opened directly, otherwise the request string picks an OrderDetailPage action such as
 * cancel reasons, payment, confirmations, the QR ticket page or a link. Views without that tag and
 * request values not listed here do nothing.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeBottonInfo;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.utils.Utils;

class TradeButtonClickListener implements View.OnClickListener
{
    final OrderDetailPage page;

    TradeButtonClickListener(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // The instanceof check guards the cast, so views tagged with anything else, or nothing,
        // are ignored.
        if (!(tag instanceof TradeBottonInfo))
            return;

        TradeBottonInfo buttonInfo = (TradeBottonInfo) tag;
        // url takes priority: when it is set, request is never examined, even if it is non-empty.
        if (buttonInfo.url != null)
            Main.getInstance().openLink(buttonInfo.url);
        else if (buttonInfo.request != null && buttonInfo.request.length() > 0) {
            if (buttonInfo.request.equals("close"))
                page.showCancelReasons("取消订单", page.tradeDetail, "close");
            else if (buttonInfo.request.equals("pay"))
                page.payProcess();
            else if (buttonInfo.request.equals("express")) {
                // Blocked while refundStatus is 1. If tradeDetail is null, the click does
                // nothing.
                if(page.tradeDetail != null && page.tradeDetail.refundStatus != TradeOrderInfo.REFUND_STATIC_WAIT)
                    page.showConfirmOperate("确认收货", "express");
                else if(page.tradeDetail != null)
                    Utils.msgBox(page.getContext(), page.tradeDetail.unSigninTips);
            } else if (buttonInfo.request.equals("pre_mtime"))
                page.operateOrder(page.tradeDetail.tradeSN, "pre_mtime");
            else if (buttonInfo.request.equals("sign")) {
                // Same refund gate as express: when refundStatus equals REFUND_STATIC_WAIT, the
                // unSigninTips message shows instead of the QR page, which otherwise opens on
                // mQRTickets at mQRIndex.
                if(page.tradeDetail != null && page.tradeDetail.refundStatus != TradeOrderInfo.REFUND_STATIC_WAIT)
                    Main.getInstance().openQRCodePage(page.tradeDetail.mQRTickets, page.tradeDetail.mQRIndex);
                else if(page.tradeDetail != null)
                    Utils.msgBox(page.getContext(), page.tradeDetail.unSigninTips);
            }
            else if (buttonInfo.request.equals("refund"))
                page.showConfirmOperate("申请退款", "refund");
            else if (buttonInfo.request.equals("deposit")) {
                // deposit only acts when refundLink is set; otherwise the click has no effect.
                if(page.tradeDetail.refundLink != null)
                    Main.getInstance().openLink(page.tradeDetail.refundLink);
            }
            else if (buttonInfo.request.equals("delete"))
                page.showRefundConfirm("订单删除后无法恢复\n是否确定删除？", "delete");
        }
    }
}
