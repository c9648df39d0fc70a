/*
 * Runs the upload of the given urls on the calling thread. It then posts a success or failure
 * runnable to the helper's handler and dismisses and clears the progress dialog.
 */
package com.gardenix.v300.edit;

class UploadTask implements Runnable {

    final ImageUploadHelper helper;
    private final String[] urls;

    UploadTask(ImageUploadHelper helper, String[] urls) {
        this.helper = helper;
        this.urls = urls;
    }

    @Override
    public void run() {
        // Blocks until uploadImages returns, while progress arrives through
        // helper.progressListener.
        boolean success = helper.uploadImages(urls, helper.progressListener);
        if(!success) {
            helper.handler.post(new UploadFailedRunnable(this));
        } else {
            helper.handler.post(new UploadSuccessRunnable(this));
        }
        // Nulling the field after dismiss makes any UploadProgressRunnable still queued skip its
        // update.
        if(helper.progressDialog != null) {
            helper.progressDialog.dismiss();
            helper.progressDialog = null;
        }
    }
}
