/*
 * Background runnable that sends prebuilt trade operation parameters to the server and posts the
 * reply to the page handler as a TradeOperateResultTask2, which shows it in a message box.
 */
package com.gardenix.v340.deal;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class TradeOperateTask2 implements Runnable {
   private final JSONObject params;
   final GoodsOrderListPage page;

   TradeOperateTask2(GoodsOrderListPage page, JSONObject params) {
      this.page = page;
      this.params = params;
   }

   public void run() {
      PageDataInfo.ResultMessage result = ServiceUtils.tradeOpreta(this.params);
      page.handler.post(new TradeOperateResultTask2(this, result));
   }
}
