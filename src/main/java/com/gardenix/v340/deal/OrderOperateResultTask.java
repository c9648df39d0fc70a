/*
 * Applies the server reply to an order operation on the page's handler thread, after
 * OrderOperateTask posts it. A successful reply either opens the link it returns, or shows a
 * message box and reloads the order list. A failed reply shows the server message, or a fixed
 * fallback text, and hides the loading bar.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class OrderOperateResultTask implements Runnable {
   private final PageDataInfo.ResultMessage result;
   final OrderOperateTask task;

   OrderOperateResultTask(OrderOperateTask task, PageDataInfo.ResultMessage result) {
      this.task = task;
      this.result = result;
   }

   public void run() {
      if(result != null) {
         String msg = null;
         if(result != null) {
            msg = result.msg;
         }

         if(result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            // A missing or empty server message falls back to a fixed success text.
            if(msg == null || msg.length() == 0) {
               msg = "操作成功";
            }

            // When the reply carries a link, the message box and the list reload are both skipped.
            if (result.link != null) {
               Main.getInstance().openLink(result.link);
            } else {
               Utils.msgBox(task.page.getContext(), msg);
               // Reload the list from the first page
               task.page.currentTab.pageSize = 0;
               task.page.getOrderList();
            }
         } else {
            if(msg == null || msg.length() == 0) {
               msg = "操作失败";
            }

            Utils.msgBox(task.page.getContext(), msg);
            task.page.loadingBar.setVisibility(View.GONE);
         }
      } else {
         // When tradeOpreta returned null there is no message to show, so a short toast with a
         // fixed text replaces the message box.
         Toast.makeText(task.page.getContext(), "签到失败", Toast.LENGTH_SHORT).show();
         task.page.loadingBar.setVisibility(View.GONE);
      }

   }
}
