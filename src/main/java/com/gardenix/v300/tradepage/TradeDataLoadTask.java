/*
 * Fetches the classify page where it runs. When stats info is present, it sets that info's pid to
 * a fixed value and passes it to the page. It then posts the data, null included, through
 * TradeDataApplyTask.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.common.serverapi.PageDataInfo;

class TradeDataLoadTask implements Runnable {
    final TradePage page;

    TradeDataLoadTask(TradePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.TradeClassifyPage pageData = page.fetchClassifyPage();
        if (pageData != null && pageData.mTongjiInfo != null) {
            pageData.mTongjiInfo.pid = "1220120";
            page.setTongJiInfo(pageData.mTongjiInfo);
        }
        page.handler.post(new TradeDataApplyTask(this, pageData));
    }
}
