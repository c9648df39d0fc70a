/*
 * Shows the server reply to a trade operation as a toast, on the page handler, after
 * ToastTradeOperateTask posts it. On success it toasts the message and reloads the order list. A
 * non-success reply that carries a link opens that link. Anything else toasts the server message,
 * or a fixed failure text.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class ToastTradeOperateResultTask implements Runnable {
    private final PageDataInfo.ResultMessage result;
    final ToastTradeOperateTask task;

    ToastTradeOperateResultTask(ToastTradeOperateTask task, PageDataInfo.ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    public void run() {
        String msg = null;
        if (result != null)
            msg = result.msg;

        if (result != null && result.code == PageDataInfo.ResultMessage.CODE_SUCCESS) {
            if (msg == null || msg.length() == 0) {
                msg = "操作成功";
            }
            // Duration 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(task.page.getContext(), msg, 0).show();
            // Reload the list from the first page
            task.page.currentTab.pageSize = 0;
            task.page.getOrderList();
        } else if (result != null && result.link != null){
            Main.getInstance().openLink(result.link);
            task.page.loadingBar.setVisibility(View.GONE);
        } else {
            if (msg == null || msg.length() == 0) {
                msg = "操作失败";
            }
            Toast.makeText(task.page.getContext(), msg, 0).show();
            // The loading bar is hidden here and in the link branch, but not in the success
            // branch.
            task.page.loadingBar.setVisibility(View.GONE);
        }

    }
}
