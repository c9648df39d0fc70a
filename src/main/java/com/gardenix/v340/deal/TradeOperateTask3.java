/*
 * Background job that runs the page's own tradeOpreta for one order number and operation, then
 * posts the reply to mainHandler as a TradeOperateTaskResult.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class TradeOperateTask3 implements Runnable
{
    final OrderDetailPage page;

    private final String orderSn;
    private final String operate;

    TradeOperateTask3(OrderDetailPage page, String orderSn, String operate) {
        this.page = page;
        this.orderSn = orderSn;
        this.operate = operate;
    }

    @Override
    public void run() {
        ResultMessage resultMsg = page.tradeOpreta(orderSn, operate);
        page.mainHandler.post(new TradeOperateTaskResult(this, resultMsg));
    }
}
