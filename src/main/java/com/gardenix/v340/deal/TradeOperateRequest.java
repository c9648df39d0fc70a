/*
 * Background job that builds a trade operation request from the logged-in user id, access token,
 * order number and operation name, sends it via ServiceUtils.tradeOpreta and posts the reply to
 * mainHandler as a TradeOperateRequestResult.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TradeOperateRequest implements Runnable
{
    final OrderDetailPage page;

    private final String orderSn;
    private final String operate;

    TradeOperateRequest(OrderDetailPage page, String orderSn, String operate) {
        this.page = page;
        this.orderSn = orderSn;
        this.operate = operate;
    }

    @Override
    public void run() {
        ResultMessage resultMsg = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", Configure.getLoginUid());
            jsonObject.put("access_token", Configure.getLoginToken());
            jsonObject.put("order_sn", orderSn);
            jsonObject.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMsg = ServiceUtils.tradeOpreta(jsonObject);
        page.mainHandler.post(new TradeOperateRequestResult(this, resultMsg));
        // Called after posting, so the posted result may run on the main thread before or after
        // this dismiss.
        page.waitDialog.dismiss();
    }
}
