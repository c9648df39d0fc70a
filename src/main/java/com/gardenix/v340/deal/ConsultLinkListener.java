/*
 * Opens the trade's consult link through the app's Main singleton when the tapped control on the
 * order detail page is clicked; when consultLink is null the tap does nothing.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class ConsultLinkListener implements View.OnClickListener {
    private final PageDataInfo.TradeDetailInfo detail;
    final OrderDetailPage page;

    ConsultLinkListener(OrderDetailPage orderDetailPage, PageDataInfo.TradeDetailInfo tradeDetailInfo) {
        page = orderDetailPage;
        detail = tradeDetailInfo;
    }

    @Override
    public void onClick(View v) {
        if (detail.consultLink != null) {
            Main.getInstance().openLink(detail.consultLink);
        }
    }
}
