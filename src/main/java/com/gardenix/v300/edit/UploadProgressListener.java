/*
 * Converts upload write progress to a whole percent and posts it to the helper's handler for
 * display; read progress is ignored. Example: 300 written of 1200 total gives 300*100/1200 = 25.
 */
package com.gardenix.v300.edit;

import com.gardenix.utils.HttpExecutor;

class UploadProgressListener implements HttpExecutor.HttpProgressListener {

    final ImageUploadHelper helper;

    UploadProgressListener(ImageUploadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onWriteProgress(int totalSize, int writeSize) {
        int progress = writeSize * 100 / totalSize;
        helper.handler.post(new UploadProgressRunnable(this, progress));
    }

    @Override
    public void onReadProgress(int totalSize, int readSize) {
    }
}
