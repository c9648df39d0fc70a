/*
 * Tells the script that an upload was cancelled by sending 1001 to the uploadpic callback when the
 * dialog is cancelled. Nothing is sent if no callback id is stored.
 */
package com.gardenix.common.webview;

import android.content.DialogInterface;

import java.util.HashMap;

class UploadCancelDialogListener implements DialogInterface.OnCancelListener {
    final WebViewBridgeHandler outer;


    UploadCancelDialogListener(WebViewBridgeHandler webViewBridgeHandler) {
        this.outer = webViewBridgeHandler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.uploadpic");
        if (callbackId != null) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("message", "user cancel upload");
            this.outer.page.jsBridge.callback(callbackId, "1001", null);
        }
    }
}
