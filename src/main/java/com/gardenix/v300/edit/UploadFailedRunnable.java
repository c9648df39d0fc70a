/*
 * Posted to the helper's handler after a failed upload. It shows a short failure toast with the
 * helper's context, then closes the helper's popup page.
 */
package com.gardenix.v300.edit;

import android.widget.Toast;

import com.gardenix.Yue.Main;

class UploadFailedRunnable implements Runnable {

    final UploadTask task;

    UploadFailedRunnable(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.helper.context, "上传失败！", Toast.LENGTH_SHORT).show();
        Main.getInstance().closePopupPage(task.helper);
    }
}
