/*
 * Background runnable that sends one order operation to the server for the current login and hands
 * the reply back to the page. It builds the request JSON, calls tradeOpreta, posts an
 * OrderOperateResultTask to the page handler, and then dismisses and clears the page's progress
 * dialog.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderOperateTask implements Runnable {
    private final String orderSn;
    private final String operate;
    final GoodsOrderListPage page;
    OrderOperateTask(GoodsOrderListPage page, String orderSn, String operate) {
        this.page = page;
        this.orderSn = orderSn;
        this.operate = operate;
    }

    public void run() {
        JSONObject params = new JSONObject();

        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn", this.orderSn);
            params.put("operate", this.operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(params);
        page.handler.post(new OrderOperateResultTask(this, result));

        if(page.progressDialog != null) {

            page.progressDialog.dismiss();
            // The field is cleared so that a later check of progressDialog sees no dialog open.
            page.progressDialog = null;
        }
    }

}
