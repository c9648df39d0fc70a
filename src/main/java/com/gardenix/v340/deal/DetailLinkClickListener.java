package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.TradeOrderInfo;
import com.gardenix.common.serverapi.PageDataInfo;

class DetailLinkClickListener implements View.OnClickListener {

    private final PageDataInfo.TradeOrderInfo info;
    final OrderItemView3 page;

    DetailLinkClickListener(OrderItemView3 page, PageDataInfo.TradeOrderInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        // The link comes from the order info captured at construction, so the target can only
        // change if a new listener is attached.
        Main.getInstance().openLink(this.info.detailLink);
    }
}
