/*
 * Processes the camera image at the page's stored temporary path, then dismisses the progress
 * dialog and nulls the field so later checks find no dialog.
 */
package com.gardenix.common.webview;

class DismissDialogTask implements Runnable {
    final WebViewPage page;

    DismissDialogTask(WebViewPage webViewPage) {
        this.page = webViewPage;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        this.page.processCameraImage(this.page.tempImagePath);
        if (this.page.mProgressDialog != null) {
            this.page.mProgressDialog.dismiss();
            this.page.mProgressDialog = null;
        }
    }
}
