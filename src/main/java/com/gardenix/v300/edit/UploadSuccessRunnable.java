/*
 * Posted to the helper's handler after uploadImages reports success. It shows a short success
 * toast, then closes the helper's popup page.
 */
package com.gardenix.v300.edit;

import android.widget.Toast;

import com.gardenix.Yue.Main;

class UploadSuccessRunnable implements Runnable {

    final UploadTask task;

    UploadSuccessRunnable(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Toast.makeText(task.helper.context, "上传成功！", Toast.LENGTH_SHORT).show();
        Main.getInstance().closePopupPage(task.helper);
    }
}
