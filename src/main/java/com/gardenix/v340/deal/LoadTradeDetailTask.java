/*
 * Background job that fetches an order's detail with the given JSON request and posts the result
 * to the page's main handler as a LoadTradeDetailResult.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.TradeDetailInfo;
import com.gardenix.common.serverapi.ServiceUtils;
import com.gardenix.utils.Utils;

import org.json.JSONObject;

class LoadTradeDetailTask implements Runnable
{
    final OrderDetailPage page;

    private final JSONObject request;

    LoadTradeDetailTask(OrderDetailPage page, JSONObject request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public void run() {
        Utils.waitAnimation(page);
        TradeDetailInfo tradeInfo = ServiceUtils.getTradeInfo(request);
        // Posting through mainHandler keeps all view updates on that handler's thread.
        page.mainHandler.post(new LoadTradeDetailResult(this, tradeInfo));
    }
}
