/*
 * Sends 1001 to the uploadpic callback when the photo picker is cancelled, if an id is stored. The
 * clicked view passed in is not used.
 */
package com.gardenix.common.webview;

import android.view.View;

import com.gardenix.common.photopicker.PhotoPickerPage.OnCancelListener;

import java.util.HashMap;

class UploadCancelListener implements OnCancelListener {
    final WebViewPage page;

    UploadCancelListener(WebViewPage webViewPage) {
        this.page = webViewPage;
    }

    @Override
    public void onCancel(View v) {
        String callbackId = (String) this.page.callbackIds.get("poco.yuepai.function.uploadpic");
        if (callbackId != null) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("message", "user cancel upload");
            this.page.jsBridge.callback(callbackId, "1001", null);
        }
    }
}
