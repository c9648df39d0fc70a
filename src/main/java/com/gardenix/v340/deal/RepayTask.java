/*
 * Builds a repay request for one order number with the logged-in user's id and token, sends it
 * through ServiceUtils.tradeOpreta inside run, and posts the returned ResultMessage to the page's
 * handler as a PayResultTask. A JSONException while filling the request is printed, and the
 * request is still sent with the fields added so far.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RepayTask implements Runnable {
    final AllOrderListPage page;
    private final String orderSn;

    RepayTask(AllOrderListPage allOrderListPage, String str) {
        this.page = allOrderListPage;
        this.orderSn = str;
    }

    @Override
    public void run() {
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("user_id", Configure.getLoginUid());
            requestJson.put("access_token", Configure.getLoginToken());
            requestJson.put("order_sn", this.orderSn);
            requestJson.put("operate", "repay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service call returns within run; posting moves only the result handling onto the
        // handler's thread, and PayResultTask also copes with a null result.
        this.page.handler.post(new PayResultTask(this, ServiceUtils.tradeOpreta(requestJson)));
    }
}
