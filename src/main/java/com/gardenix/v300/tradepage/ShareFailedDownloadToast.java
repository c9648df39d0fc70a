/*
 * ShareImageTask posts this when the image download returns null; it hides the page's loading
 * view, then shows a long toast.
 */
package com.gardenix.v300.tradepage;

import android.widget.Toast;

class ShareFailedDownloadToast implements Runnable {
    final ShareImageTask task;

    ShareFailedDownloadToast(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.page.setLoadingVisible(false);
        Toast.makeText(this.task.page.getContext(), "分享失败", Toast.LENGTH_LONG).show();
    }
}
