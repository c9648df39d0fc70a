/*
 * Reports the server's answer to an order operation back on the holder's page. A null message
 * shows a short failure toast and hides the loading bar. CODE_SUCCESS shows msg, or a default
 * success text, in a message box and reloads the list from offset 0. Code 2 with a link opens that
 * link. Every other answer shows msg, or a default failure text, in a message box. The loading bar
 * is hidden in every case except success.
 */
package com.gardenix.v340.deal;

import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.utils.Utils;

class SignInResultTask implements Runnable {
    final OrderOperateDismissRunnable holder;
    private final ResultMessage message;

    SignInResultTask(OrderOperateDismissRunnable task, ResultMessage resultMessage) {
        this.holder = task;
        this.message = resultMessage;
    }

    @Override
    public void run() {
        String msg = null;
        if (this.message == null) {
            Toast.makeText(this.holder.page.getContext(), "签到失败", 0).show();
            this.holder.page.loadingBar.setVisibility(8);
        } else {
            if (this.message != null) {
                msg = this.message.msg;
            }
            if (this.message != null && this.message.code == ResultMessage.CODE_SUCCESS) {
                if (msg == null || msg.length() == 0) {
                    msg = "操作成功";
                }
                Utils.msgBox(this.holder.page.getContext(), msg);
                this.holder.page.offset = 0;
                this.holder.page.needRefresh = true;
                this.holder.page.getOrderList();
            } else if (this.message == null || this.message.code != 2 || this.message.link == null) {
                if (msg == null || msg.length() == 0) {
                    msg = "操作失败";
                }
                Utils.msgBox(this.holder.page.getContext(), msg);
                this.holder.page.loadingBar.setVisibility(8);
            } else {
                Main.getInstance().openLink(this.message.link);
                this.holder.page.loadingBar.setVisibility(8);
            }
        }
    }
}
