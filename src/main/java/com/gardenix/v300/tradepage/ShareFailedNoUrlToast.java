/*
 * ShareImageTask posts this when imgurl is null or empty; it shows a long toast, then hides the
 * page's loading view.
 */
package com.gardenix.v300.tradepage;

import android.widget.Toast;

class ShareFailedNoUrlToast implements Runnable {
    final ShareImageTask task;

    ShareFailedNoUrlToast(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.page.getContext(), "分享失败", Toast.LENGTH_LONG).show();
        this.task.page.setLoadingVisible(false);
    }
}
