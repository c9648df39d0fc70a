/*
 * Main-thread step of a goods-card send: turns the server's ResultMessage into a single success or
 * failure call on the sender's listener.
 */
package com.gardenix.common.chat;

import com.gardenix.common.serverapi.PageDataInfo.ResultMessage;

class GoodsCardSendNotifier implements Runnable
{
    final GoodsCardSendTask task;
    private final MessageManager.ManagerSendListener listener;
    private final ResultMessage result;

    GoodsCardSendNotifier(GoodsCardSendTask t, MessageManager.ManagerSendListener l, ResultMessage r)
    {
        task = t;
        listener = l;
        result = r;
    }

    @Override
    public void run() {
        if (listener != null) {
            if (result != null) {
                listener.finish(result.code == 1, result.msg);
            } else {
                listener.finish(false, "发送失败");
            }
        }
    }
}
