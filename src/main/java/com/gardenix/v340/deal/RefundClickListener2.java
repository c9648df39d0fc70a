package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundClickListener2 implements View.OnClickListener {

    private final PageDataInfo.TradeOrderInfo info;
    final OrderItemView3 page;

    RefundClickListener2(OrderItemView3 page, PageDataInfo.TradeOrderInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // A null refundLink makes the tap do nothing, with no message to the user.
        if(this.info.refundLink != null) {
            Main.getInstance().openLink(this.info.refundLink);
        }
    }
}
