/*
 * Shows the reply to an order operation on the page's handler and updates the page to match. On
 * success it shows the message, or a default text, in a message box and reloads the list from
 * offset 0. Code 2 with a link opens that link. Anything else, including a null message, shows the
 * message or a default failure text. In the last two cases the loading bar is hidden.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class OrderOperateResultDialog implements Runnable {
    final OrderOperateRunnable owner;
    private final PageDataInfo.ResultMessage message;

    OrderOperateResultDialog(OrderOperateRunnable owner2, PageDataInfo.ResultMessage message2) {
        this.owner = owner2;
        this.message = message2;
    }

    public void run() {
        // A null message gives a null hint and falls through to the failure branch.
        String hintText = this.message != null ? this.message.msg : null;
        if (this.message != null && this.message.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            if (hintText == null || hintText.length() == 0) {
                hintText = "操作成功";
            }
            Utils.msgBox(this.owner.page.getContext(), hintText);
            // The offset is reset and needRefresh is set before getOrderList, so the reload starts
            // from the first page.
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
            Utils.msgBox(this.owner.page.getContext(), hintText);
            this.owner.page.loadingBar.setVisibility(View.GONE);
        }
    }
}
