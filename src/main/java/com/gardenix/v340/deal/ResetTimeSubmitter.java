/*
 * Builds the reset-time request from the login uid and token, the page's order number, the operate
 * value "mtime" and the chosen time in extraText. It sends the request with
 * ServiceUtils.tradeOpreta and posts the returned message, which may be null, to
 * ResetTimeResultHandler through the page handler.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ResetTimeSubmitter implements Runnable {
    final ResetTimePage page;

    ResetTimeSubmitter(ResetTimePage page) {
        this.page = page;
    }

    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn", this.page.orderSn);
            params.put("operate", "mtime");
            params.put("service_time", this.page.extraText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ResultMessage resultMessage = ServiceUtils.tradeOpreta(params);
        this.page.handler.postRunnable(new ResetTimeResultHandler(this, resultMessage));
    }
}
