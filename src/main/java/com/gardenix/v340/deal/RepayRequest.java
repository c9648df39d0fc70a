package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to start a repayment for the page's order; the reply decides whether to open a
 * link or launch TorsaTor.
 */
class RepayRequest implements Runnable
{
    final OrderDetailPage page;

    RepayRequest(OrderDetailPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed; the request is sent anyway.
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
            jsonObject.put("order_sn", page.orderSn);
            jsonObject.put("operate", "repay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Blocking network call on this worker thread.
        ResultMessage resultMsg = ServiceUtils.tradeOpreta(jsonObject);
        page.mainHandler.post(new RepayResultTask2(this, resultMsg));
    }
}
