/*
 * Runs on the page's handler with the reply to a repay request from RepayTask2. It first dismisses
 * the progress dialog. It then opens the payment link when the reply code is 1. Otherwise it
 * toasts the server message, or a fixed failure text when there is none.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class RepayResultTask implements Runnable {
   private final PageDataInfo.ResultMessage result;
   private final Link payLink;
   final RepayTask2 task;

   RepayResultTask(RepayTask2 task, PageDataInfo.ResultMessage result, Link payLink) {
      this.task = task;
      this.result = result;
      this.payLink = payLink;
   }

   public void run() {
      if(this.task.page.progressDialog != null) {
         this.task.page.progressDialog.dismiss();
         this.task.page.progressDialog = null;
      }

      boolean opened = false;
      String msg = null;
      if(this.result != null) {
         msg = this.result.msg;
         // On success continue with the payment link
         if(this.result.code == 1) {
            Main.getInstance().openLink(this.payLink);
            opened = true;
         }
      }

      if(!opened) {
         // Only a null message gets the fallback; an empty non-null message is shown as it is.
         if(msg == null) {
            msg = "支付失败！";
         }

         // Duration 1 equals Toast.LENGTH_LONG.
         Toast.makeText(this.task.page.getContext(), msg, 1).show();
      }

   }
}
