/*
 * Finishes an image-crop step for the page. On completion it closes the crop page, saves the
 * cropped bitmap as a temporary file, and starts the page's upload task with that single path.
 * Cancel and each failure are reported to the script callback id captured at construction.
 */
package com.gardenix.common.webview;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.gardenix.Yue.Main;
import com.gardenix.common.clip.ClipPage;
import com.gardenix.common.clip.ClipPage.OnClipListener;
import com.gardenix.utils.Utils;

class ClipCallbackListener implements OnClipListener {
    final WebViewPage page;
    private final ClipPage clipPage;
    /**
     * Fixed when the crop starts, so the reply goes to the request that opened this crop rather
     * than to an id looked up later.
     */
    private final String callbackId;


    ClipCallbackListener(WebViewPage webViewPage, ClipPage clipPage,
                         String callbackId) {
        this.page = webViewPage;
        this.clipPage = clipPage;
        this.callbackId = callbackId;

    }

    @Override
    public void onCancel() {
        // Cancel only sends 1001; the crop page is not closed from here.
        this.page.jsBridge.callback(this.callbackId, "1001", null);
    }

    @Override
    public void onClipComplete(Bitmap bitmap) {
        Main.getInstance().closePopupPage(this.clipPage);
        if (bitmap != null) {
            // A null path means the temporary save failed: the user sees a toast and the script
            // gets 1000.
            String savePathName = Utils.saveTempImage(bitmap);
            if (savePathName != null)
                this.page.startUploadTask(new String[]{savePathName});
            else {
                Toast.makeText(this.page.getContext(), "\u4fdd\u5b58\u4e34\u65f6\u56fe\u7247\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
                this.page.jsBridge.callback(this.callbackId, "1000", null);
            }
        } else {
            // A null bitmap means the crop produced nothing, which is reported the same way as a
            // failed save.
            Toast.makeText(this.page.getContext(), "\u56fe\u7247\u88c1\u526a\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
            this.page.jsBridge.callback(this.callbackId, "1000", null);
        }
    }
}
