package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class RefundButtonClickListener implements View.OnClickListener {

    private final PageDataInfo.TradeOrderInfo info;
    final OrderItemView3 page;

    RefundButtonClickListener(OrderItemView3 page, PageDataInfo.TradeOrderInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The link is read once into a local, so the null check and the open use the same value.
        Link refundLink = this.info.refundLink;
        if(refundLink != null) {
            Main.getInstance().openLink(refundLink);
        }
    }
}
