/*
 * Background job that sends a prepared trade operation request through ServiceUtils.tradeOpreta
 * and posts the reply to mainHandler as a TradeJsonOperateTaskResult.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeJsonOperateTask implements Runnable
{
    final OrderDetailPage page;

    private final JSONObject request;

    TradeJsonOperateTask(OrderDetailPage page, JSONObject request) {
        this.page = page;
        this.request = request;
    }

    @Override
    public void run() {
        ResultMessage resultMsg = ServiceUtils.tradeOpreta(request);
        page.mainHandler.post(new TradeJsonOperateTaskResult(this, resultMsg));
    }
}
