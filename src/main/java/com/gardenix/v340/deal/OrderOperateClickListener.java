/*
 * Handles the click on one order action inside a popup. A "refund" action goes to the page's
 * refund request. Any other action string goes to the page's generic order operation, with null as
 * the third argument. The popup is closed in both cases.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class OrderOperateClickListener implements View.OnClickListener {
   private final String operate;
   private final String orderSn;
   private final AlertPage alertPage;
   final ActOrderListPage page;

   OrderOperateClickListener(ActOrderListPage page, String operate, String orderSn, AlertPage alertPage) {
      this.page = page;
      this.operate = operate;
      this.orderSn = orderSn;
      this.alertPage = alertPage;
   }

   public void onClick(View view) {
      if(this.operate.equals("refund")) {
         this.page.requestRefund(this.orderSn);
      } else {
         this.page.operateOrder(this.orderSn, this.operate, null);
      }

      // The popup is closed only after the request has been started, so a failure in either page
      // call leaves the popup open.
      Main.getInstance().closePopupPage(this.alertPage);
   }
}
