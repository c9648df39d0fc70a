/*
 * Background runnable that sends caller-built trade operation parameters to the server unchanged
 * and posts the reply to the page handler as a ToastTradeOperateResultTask.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class ToastTradeOperateTask implements Runnable {
   private final JSONObject params;
   final GoodsOrderListPage page;

   ToastTradeOperateTask(GoodsOrderListPage page, JSONObject params) {
      this.page = page;
      this.params = params;
   }

   public void run() {
      PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(this.params);
      page.handler.post(new ToastTradeOperateResultTask(this, result));
   }
}
