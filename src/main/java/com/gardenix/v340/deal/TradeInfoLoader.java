/*
 * Parses a JSON trade process response into detail info on the running thread, then posts the
 * result to TradeInfoUpdater through the page's handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeInfoLoader implements Runnable {
    final OrderStatePage page;
    private final JSONObject json;

    TradeInfoLoader(OrderStatePage orderStatePage, JSONObject obj) {
        page = orderStatePage;
        json = obj;
    }

    @Override
    public void run() {
        PageDataInfo.TradeDetailInfo info = ServiceUtils.getTradeProcessInfo(json);
        page.handler.post(new TradeInfoUpdater(this, info));
    }
}
