/*
 * Fetches a page of trades with getTradeListInfo using the given params. It then posts a
 * TradeListUpdateRunnable carrying the result to the page's handler, so the page is updated there.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeListLoadRunnable implements Runnable {
    final AllOrderListPage page;
    private final JSONObject params;

    TradeListLoadRunnable(AllOrderListPage page2, JSONObject params2) {
        this.page = page2;
        this.params = params2;
    }

    public void run() {
        PageDataInfo.TradeListPage tradeListPage = ServiceUtils.getTradeListInfo(this.params);
        this.page.handler.post(new TradeListUpdateRunnable(this, tradeListPage));
    }
}
