/*
 * Forwards upload completion and progress for a MsgSendTask's message to MessageManager's global
 * send listener, converting byte counts to a percentage.
 */
package com.gardenix.common.chat;

import com.gardenix.aliyun.AliYun.OnUploadListener;

class MsgUploadListener implements OnUploadListener
{
    final MsgSendTask task;

    MsgUploadListener(MsgSendTask t)
    {
        task = t;
    }

    @Override
    public void onComplete(String bucket, String key, boolean success) {
        if (MessageManager.mSendMsgListener != null)
            MessageManager.mSendMsgListener.finish(task.msg, success);
    }

    @Override
    public void onProgress(String bucket, long written, long total) {
        // Percentage from byte counts, e.g. 512 written of 2048 gives 100*512/2048 = 25; the
        // result is truncated, not rounded.
        int progress = (int)(100 * written / total);
        if (MessageManager.mSendMsgListener != null)
            MessageManager.mSendMsgListener.onWriteProgress(task.msg, progress);
    }
}
