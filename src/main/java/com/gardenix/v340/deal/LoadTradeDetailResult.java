/*
 * Main-thread step that applies the TradeDetailInfo fetched by LoadTradeDetailTask. A null result
 * shows an access failure, an empty tradeSN shows a no-content message, and otherwise the page is
 * filled and the status tips hidden; the loading bar is hidden in all three cases.
 */
package com.gardenix.v340.deal;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.module.PageLoader;

class LoadTradeDetailResult implements Runnable
{
    final LoadTradeDetailTask task;

    private final TradeDetailInfo tradeInfo;

    LoadTradeDetailResult(LoadTradeDetailTask task, TradeDetailInfo tradeInfo) {
        this.task = task;
        this.tradeInfo = tradeInfo;
    }

    @Override
    public void run() {
        if (tradeInfo != null) {
            TongjiModeInfo info = tradeInfo.mTongjiInfo;
            if (info != null) {
                // The statistics pid is overwritten with the order detail page id before the info
                // is handed to the page.
                info.pid = Integer.toString(PageLoader.PAGE_ORDER_DETAIL);
                task.page.setTongJiInfo(info);
            }
            if (!TextUtils.isEmpty(tradeInfo.tradeSN)) {
                task.page.setPageInfo(tradeInfo);
                task.page.statusTips.hide();
            } else {
                task.page.statusTips.showNoContent("无此订单");
            }
        } else {
            task.page.statusTips.showAccessFail();
        }
        task.page.loadingBar.setVisibility(View.GONE);
    }
}
