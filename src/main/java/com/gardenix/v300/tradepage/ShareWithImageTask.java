/*
 * Runs on the page handler once ShareImageTask has a bitmap: it hides the loading view first, then
 * passes the send flag, the bitmap and the share info to page.shareToWx.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.PageDataInfo;

class ShareWithImageTask implements Runnable {
    final ShareImageTask task;
    private final boolean sendFlag;
    private final Bitmap bitmap;
    private final PageDataInfo.ShareInfo shareInfo;

    ShareWithImageTask(ShareImageTask task, boolean send, Bitmap bitmap, PageDataInfo.ShareInfo shareInfo) {
        this.task = task;
        this.sendFlag = send;
        this.bitmap = bitmap;
        this.shareInfo = shareInfo;
    }

    @Override
    public void run() {
        this.task.page.setLoadingVisible(false);
        this.task.page.shareToWx(this.sendFlag, this.bitmap, this.shareInfo);
    }
}
