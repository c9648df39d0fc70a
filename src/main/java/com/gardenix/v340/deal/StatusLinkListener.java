/*
 * Opens the trade's status link through the app's Main singleton when the tapped control on the
 * order detail page is clicked; a detail whose statusLink is null ignores the tap.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class StatusLinkListener implements View.OnClickListener {
    private final PageDataInfo.TradeDetailInfo detail;
    final OrderDetailPage page;

    StatusLinkListener(OrderDetailPage orderDetailPage, PageDataInfo.TradeDetailInfo tradeDetailInfo) {
        page = orderDetailPage;
        detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View v) {
        if (detail.statusLink != null) {
            Main.getInstance().openLink(detail.statusLink);
        }
    }
}
