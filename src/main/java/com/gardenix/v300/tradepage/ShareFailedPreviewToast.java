/*
 * ShareImageTask posts this when the scaled image file is not found; it hides the loading view,
 * then shows a long toast.
 */
package com.gardenix.v300.tradepage;

import android.widget.Toast;

class ShareFailedPreviewToast implements Runnable {
    final ShareImageTask task;

    ShareFailedPreviewToast(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.page.setLoadingVisible(false);
        Toast.makeText(this.task.page.getContext(), "分享失败", Toast.LENGTH_LONG).show();
    }
}
