/*
 * Writes the posted percent into the helper's progress dialog, capped at 99, so a posted 100 shows
 * as 99. Once the dialog field is null, the update is skipped.
 */
package com.gardenix.v300.edit;

class UploadProgressRunnable implements Runnable {

    final UploadProgressListener listener;
    private final int progress;

    UploadProgressRunnable(UploadProgressListener listener, int progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public void run() {
        if(listener.helper.progressDialog != null) {
            listener.helper.progressDialog.setMessage("图片上传中..." + (progress > 99 ? 99 : progress) + "%");
        }
    }
}
