/*
 * Completes a crop for the page in the same way: the crop page is closed, a successful bitmap is
 * saved to a temporary file and uploaded as a one-element array, and cancel or failure goes to the
 * callback id bound at construction.
 */
package com.gardenix.common.webview;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.clip.ClipPage.OnClipListener;
import com.gardenix.utils.Utils;

class ClipCallbackListenerB implements OnClipListener {
    final WebViewPage page;
    private final ClipPage clipPage;
    /**
     * Bound per crop request, so later changes to the page's stored ids do not redirect this
     * reply.
     */
    private final String callbackId;


    ClipCallbackListenerB(WebViewPage webViewPage, ClipPage clipPage,
                          String callbackId) {
        this.page = webViewPage;
        this.clipPage = clipPage;
        this.callbackId = callbackId;
    }

    @Override
    public void onCancel() {
        // Cancel sends 1001 without closing the crop page.
        this.page.jsBridge.callback(this.callbackId, "1001", null);
    }

    @Override
    public void onClipComplete(Bitmap bitmap) {
        Main.getInstance().closePopupPage(this.clipPage);
        if (bitmap != null) {
            // Saving can fail and return null; only a non-null path reaches startUploadTask.
            String savePathName = Utils.saveTempImage(bitmap);
            if (savePathName != null)
                this.page.startUploadTask(new String[]{savePathName});
            else {
                Toast.makeText(this.page.getContext(), "\u4fdd\u5b58\u4e34\u65f6\u56fe\u7247\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
                this.page.jsBridge.callback(this.callbackId, "1000", null);
            }
        } else {
            // A missing bitmap gets a toast and a 1000 reply, so the script is not left waiting.
            Toast.makeText(this.page.getContext(), "\u56fe\u7247\u88c1\u526a\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
            this.page.jsBridge.callback(this.callbackId, "1000", null);
        }
    }
}
