/*
 * Main-thread handler for a trade operation reply with three outcomes. Success shows the server
 * message or a default, reloads the page and notifies the order list; code 2 with a link opens
 * that link; anything else, including a null reply, shows the message or a default failure text.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;
import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;
import com.gardenix.utils.Utils;

class TradeJsonOperateTaskResult implements Runnable
{
    final TradeJsonOperateTask task;

    private final ResultMessage result;

    TradeJsonOperateTaskResult(TradeJsonOperateTask task, ResultMessage result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        String msg = null;
        if (result != null)
            msg = result.msg;
        // On success the loading bar is left alone and reload is called instead; the other two
        // branches hide it themselves.
        if (result != null && result.code == ResultMessage.CODE_SUCCESS) {
            if (msg == null || msg.length() == 0)
                msg = "操作成功";
            Utils.msgBox(task.page.getContext(), msg);
            task.page.reload();
            Event.sendEvent(EventId.ORDER_LIST_PAGE_OPRETA_FINISH);
        } else if (result != null && result.code == 2 && result.link != null) {
            Main.getInstance().openLink(result.link);
            task.page.loadingBar.setVisibility(View.GONE);
        } else {
            if (msg == null || msg.length() == 0)
                msg = "操作失败";
            Utils.msgBox(task.page.getContext(), msg);
            task.page.loadingBar.setVisibility(View.GONE);
        }
    }
}
