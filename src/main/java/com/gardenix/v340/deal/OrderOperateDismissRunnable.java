/*
 * Runs a trade operation for one order. It builds the request from the login uid and token,
 * order_sn and operate, calls tradeOpreta, and posts the reply to the page's handler as a
 * SignInResultTask. It then dismisses and clears the page's progress dialog, if one is set.
 */
package com.gardenix.v340.deal;

import com.gardenix.Yue.Configure;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONException;
import org.json.JSONObject;

class OrderOperateDismissRunnable implements Runnable {
    final AllOrderListPage page;
    private final String operate;
    private final String orderSn;

    OrderOperateDismissRunnable(AllOrderListPage page2, String orderSn2, String operate2) {
        this.page = page2;
        this.orderSn = orderSn2;
        this.operate = operate2;
    }

    public void run() {
        JSONObject params = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // put before the failure.
        try {
            params.put("user_id", Configure.getLoginUid());
            params.put("access_token", Configure.getLoginToken());
            params.put("order_sn", this.orderSn);
            params.put("operate", this.operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageDataInfo.ResultMessage resultMessage = ServiceUtils.tradeOpreta(params);
        // Posting hands the reply to the page's handler. The dialog is dismissed on this thread
        // right after the post.
        this.page.handler.post(new SignInResultTask(this, resultMessage));
        if (this.page.progressDialog != null) {
            this.page.progressDialog.dismiss();
            this.page.progressDialog = null;
        }
    }
}
