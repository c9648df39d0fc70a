/*
 * Shows a short upload-failure toast for the page of the given upload task; it is posted to the
 * page handler and runs on that handler's thread.
 */
package com.gardenix.common.webview;

import android.widget.Toast;

class UploadFailToast implements Runnable {
    final UploadImagesTask task;

    UploadFailToast(UploadImagesTask uploadImagesTask) {
        this.task = uploadImagesTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.page.getContext(), "\u4e0a\u4f20\u5931\u8d25\uff01", Toast.LENGTH_SHORT).show();
    }
}
