/*
 * Uploads the given image paths through the page's uploadPhotos, using its progress listener. A
 * false result sends 1000 to the uploadpic callback and posts a failure toast. The progress
 * dialog, if any, is dismissed after both success and failure.
 */
package com.gardenix.common.webview;

import java.util.HashMap;

class UploadImagesTask implements Runnable {
    final WebViewPage page;
    private final String[] images;

    UploadImagesTask(WebViewPage webViewPage, String[] images) {
        this.page = webViewPage;
        this.images = images;
    }


    @Override
    public void run() {
        if (!this.page.uploadPhotos(this.images, this.page.uploadProgressListener)) {
            String callbackId = (String) this.page.callbackIds.get("poco.yuepai.function.uploadpic");
            if (callbackId != null) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("message", "upload fail");
                this.page.jsBridge.callback(callbackId, "1000", null);
            }
            // The toast goes through the page handler rather than being shown here, so it is made
            // on the handler's thread.
            this.page.handler.post(new UploadFailToast(this));
        }

        // This runs after both outcomes; the field is nulled so a later check finds no dialog.
        if (this.page.mProgressDialog != null) {
            this.page.mProgressDialog.dismiss();
            this.page.mProgressDialog = null;
        }
    }
}
