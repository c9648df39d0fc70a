/*
 * Runs on the page handler and hands the classify page data loaded by TradeDataLoadTask, possibly
 * null, to TradePage.setPageData.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class TradeDataApplyTask implements Runnable {
    final TradeDataLoadTask loader;
    private final PageDataInfo.TradeClassifyPage pageData;

    TradeDataApplyTask(TradeDataLoadTask loader, PageDataInfo.TradeClassifyPage pageData) {
        this.loader = loader;
        this.pageData = pageData;
    }

    @Override
    public void run() {
        loader.page.setPageData(pageData);
    }
}
