/*
 * Reports the server reply to a trade operation from TradeOperateTask2 in a message box, on the
 * page handler. On success it shows the server message, or a fixed success text, and reloads the
 * list. On failure, including a null reply, it shows the message or a fixed failure text and hides
 * the loading bar.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class TradeOperateResultTask2 implements Runnable {
    private final PageDataInfo.ResultMessage result;
    final TradeOperateTask2 task;

    TradeOperateResultTask2(TradeOperateTask2 task, PageDataInfo.ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        String msg = null;
        if(this.result != null)
            msg = this.result.msg;

        // A null result falls to the failure branch, where msg is still null and gets the fallback
        // text.
        if(this.result != null && this.result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            if(msg == null || msg.length() == 0) {
                msg = "操作成功";
            }

            Utils.msgBox(task.page.getContext(), msg);
            // Reload the list from the first page
            task.page.currentTab.pageSize = 0;
            task.page.getOrderList();
        } else {
            if(msg == null || msg.length() == 0) {
                msg = "操作失败";
            }

            Utils.msgBox(task.page.getContext(), msg);
            task.page.loadingBar.setVisibility(View.GONE);
        }

    }
}
