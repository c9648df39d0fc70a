package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RepayOrderTask implements Runnable {

    final OrderItemView3 page;

    RepayOrderTask(OrderItemView3 page) {
        this.page = page;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn", this.page.orderInfo.orderId);
            params.put("operate", "repay");
        }
        catch(JSONException e) {
            // A failed put is only printed. The request is still sent with whichever fields were
            // added.
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(params);
        this.page.owner.handler.post(new PayResultRunnable(this, result));
    }
}
