/*
 * Applies parsed trade process info to the order state page on the handler's thread.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;
import com.gardenix.framework.module.PageLoader;

class TradeInfoUpdater implements Runnable {
    final TradeInfoLoader loader;
    private final PageDataInfo.TradeDetailInfo info;

    TradeInfoUpdater(TradeInfoLoader loader, PageDataInfo.TradeDetailInfo info) {
        super();
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        // Statistics info gets the trade process page id as a string before the page receives it.
        // This is done only when the info and its statistics are present.
        if (info != null && info.mTongjiInfo != null) {
            TongjiModeInfo mode = info.mTongjiInfo;
            mode.pid = Integer.toString(PageLoader.PAGE_TRADE_PROCESS);
            loader.page.setTongJiInfo(mode);
        }

        // A null result shows access failure. A result without a process list shows no content,
        // and a full result fills the page and hides the tip.
        if (info != null) {
            if (info.mProcesses != null) {
                loader.page.setPageInfo(info);
                loader.page.statusTips.hide();
            } else {
                loader.page.statusTips.showNoContent("暂无内容");
            }
        } else {
            loader.page.statusTips.showAccessFail();
        }
    }
}
