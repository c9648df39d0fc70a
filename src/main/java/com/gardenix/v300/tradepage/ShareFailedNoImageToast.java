/*
 * ShareImageTask posts this when imgurl already names an existing file; it shows a long toast,
 * then hides the loading view.
 */
package com.gardenix.v300.tradepage;

import android.widget.Toast;

class ShareFailedNoImageToast implements Runnable {
    final ShareImageTask task;

    ShareFailedNoImageToast(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.page.getContext(), "分享失败", Toast.LENGTH_LONG).show();
        this.task.page.setLoadingVisible(false);
    }
}
