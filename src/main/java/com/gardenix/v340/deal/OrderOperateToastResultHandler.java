/*
 * Reports an order operation's reply on the page's handler, using toasts. On success it toasts the
 * message, or a default text, and reloads from offset 0. Code 2 with a link opens that link. Any
 * other reply, including null, toasts the message or a default failure text. Except on success,
 * the loading bar is hidden.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class OrderOperateToastResultHandler implements Runnable {
    final OrderOperateToastRunnable owner;
    private final PageDataInfo.ResultMessage message;

    OrderOperateToastResultHandler(OrderOperateToastRunnable owner2, PageDataInfo.ResultMessage message2) {
        this.owner = owner2;
        this.message = message2;
    }

    public void run() {
        // A null message gives a null hint and leads to the failure branch.
        String hintText = this.message != null ? this.message.msg : null;
        if (this.message != null && this.message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            if (hintText == null || hintText.length() == 0) {
                hintText = "操作成功";
            }
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this.owner.page.getContext(), hintText, 0).show();
            // The list restarts at offset 0 with needRefresh set before it is fetched again.
            this.owner.page.offset = 0;
            this.owner.page.needRefresh = true;
            this.owner.page.getOrderList();
        } else if (this.message != null && this.message.code == 2 && this.message.link != null) {
            Main.getInstance().openLink(this.message.link);
            this.owner.page.loadingBar.setVisibility(View.GONE);
        } else {
            if (hintText == null || hintText.length() == 0) {
                hintText = "操作失败";
            }
            Toast.makeText(this.owner.page.getContext(), hintText, 0).show();
            this.owner.page.loadingBar.setVisibility(View.GONE);
        }
    }
}
