/*
 * Main-thread handler for the reply posted by TradeOperateRequest. A null reply toasts a fixed
 * failure text; success either opens the returned link or shows the message, reloads and notifies
 * the order list; code 2 with a link opens it; other codes show the message or a default failure
 * text.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;

class TradeOperateRequestResult implements Runnable
{
    final TradeOperateRequest task;

    private final ResultMessage result;

    TradeOperateRequestResult(TradeOperateRequest task, ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        if (result != null) {
            String msg = null;
            if (result != null) {
                msg = result.msg;
            }
            if (result != null && result.code == ResultMessage.CODE_SUCCESS) {
                if (msg == null || msg.length() == 0)
                    msg = "操作成功";
                // On success a returned link replaces the message, the reload and the list event
                // entirely.
                if (result.link != null) {
                    Main.getInstance().openLink(result.link);
                } else {
                    Utils.msgBox(task.page.getContext(), msg);
                    task.page.reload();
                    Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
                }

            } else if (result != null && result.code == 2 && result.link != null) {
                Main.getInstance().openLink(result.link);
                task.page.loadingBar.setVisibility(View.GONE);
            } else {
                if (msg == null || msg.length() == 0)
                    msg = "操作失败";
                Utils.msgBox(task.page.getContext(), msg);
                task.page.loadingBar.setVisibility(View.GONE);
            }
        } else {
            // A null reply uses a short Toast rather than msgBox, and still hides the loading bar.
            Toast.makeText(task.page.getContext(), "签到失败", Toast.LENGTH_SHORT).show();
            task.page.loadingBar.setVisibility(View.GONE);
        }
    }
}
