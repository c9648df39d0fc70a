/*
 * Sends a trade operation with the prepared params through tradeOpreta. It then posts an
 * OrderOperateResultDialog carrying the reply to the page's handler, so the result is shown there
 * and not on the calling thread.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class OrderOperateRunnable implements Runnable {
    final AllOrderListPage page;
    private final JSONObject params;

    OrderOperateRunnable(AllOrderListPage page2, JSONObject params2) {
        this.page = page2;
        this.params = params2;
    }

    public void run() {
        PageDataInfo.ResultMessage resultMessage = ServiceUtils.tradeOpreta(this.params);
        this.page.handler.post(new OrderOperateResultDialog(this, resultMessage));
    }
}
