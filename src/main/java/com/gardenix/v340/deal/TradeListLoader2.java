/*
 * Requests a trade list page with the given JSON parameters. It then posts a TradeListUpdateTask
 * carrying the result and the unchanged list type to the order list page's handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeListLoader2 implements Runnable {
    private final int listType;
    private final JSONObject params;
    final ActOrderListPage page;

    TradeListLoader2(ActOrderListPage page, JSONObject params, int listType) {
        this.page = page;
        this.params = params;
        this.listType = listType;
    }

    public void run() {
        TradeListPage tradeListPage = ServiceUtils.getTradeListInfo(this.params);
        this.page.handler.post(new TradeListUpdateTask(this, tradeListPage, this.listType));
    }
}
