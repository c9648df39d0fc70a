/*
 * Handles the server's answer to a repay request, posted to the page's handler by RepayTask. It
 * first dismisses and clears the page's progress dialog, then acts on the ResultMessage. Code 1
 * opens its link if there is one. Code 2 with a link passes link.url to TorsaTor.startPay together
 * with a PayFinishListener. Every other case shows a long toast.
 */
package com.gardenix.v340.deal;

import android.app.Activity;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.torsator.sdk.TorsaTor;

class PayResultTask implements Runnable {
    final RepayTask task;
    private final ResultMessage message;

    PayResultTask(RepayTask repayTask, ResultMessage resultMessage) {
        this.task = repayTask;
        this.message = resultMessage;
    }

    @Override
    public void run() {
        boolean result = false;
        String msg = null;
        if (this.task.page.progressDialog != null) {
            this.task.page.progressDialog.dismiss();
            // Clearing the field keeps later checks from dismissing the same dialog again.
            this.task.page.progressDialog = null;
        }
        if (this.message != null) {
            msg = this.message.msg;
            // Code 1 counts as handled even without a link; code 2 needs a link, whose url starts
            // the TorsaTor flow.
            if (this.message.code == 1) {
                if (this.message.link != null) {
                    Main.getInstance().openLink(this.message.link);
                }
                result = true;
            } else if (this.message != null && this.message.code == 2 && this.message.link != null) {
                // startPay takes an Activity, so the page's context is cast. The payment outcome
                // later arrives in PayFinishListener.
                TorsaTor.startPay((Activity) this.task.page.getContext(), this.message.link.url, new PayFinishListener(this));
                this.task.page.loadingBar.setVisibility(8);
                result = true;
            }
        }
        // For example, a null message, or code 2 without a link, shows the server msg, or the
        // default failure text when msg is null.
        if (!result) {
            if (msg == null) {
                msg = "支付失败！";
            }
            Toast.makeText(this.task.page.getContext(), msg, 1).show();
        }
    }
}
