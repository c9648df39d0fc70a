/*
 * Background runnable that asks the server to perform the "repay" operation on one order for the
 * current login. It then posts the reply, together with the payment link it was given, to the page
 * handler as a RepayResultTask. There the link is opened only if the server accepts the repay.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RepayTask2 implements Runnable {
    private final String orderSn;
    private final Link payLink;
    final GoodsOrderListPage page;

    RepayTask2(GoodsOrderListPage page, String orderSn, Link payLink) {
        this.page = page;
        this.orderSn = orderSn;
        this.payLink = payLink;
    }

    public void run() {
        JSONObject params = new JSONObject();

        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn", this.orderSn);
            params.put("operate", "repay");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(params);
        // The handler runs the result task on its own thread, so all UI work happens there rather
        // than in this runnable.
        this.page.handler.post(new RepayResultTask(this, result, this.payLink));
    }
}
