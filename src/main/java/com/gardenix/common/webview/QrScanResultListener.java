/*
 * Sends a QR scan result to the callback stored under the qrcodescan key: 0000 with the decoded
 * text under scanresult, or 1000 when the result is null.
 */
package com.gardenix.common.webview;

import com.gardenix.common.qrcodescan.OnHandleDecodeResultListener;

import java.util.HashMap;

class QrScanResultListener implements OnHandleDecodeResultListener {
    final WebViewBridgeHandler outer;


    QrScanResultListener(WebViewBridgeHandler webViewBridgeHandler) {
        this.outer = webViewBridgeHandler;
    }

    @Override
    public void onHandleDecodeResult(String result) {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.qrcodescan");
        // Without a stored callback id, the result is dropped.
        if (callbackId != null)
            if (result != null) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("scanresult", result);
                this.outer.page.jsBridge.callback(callbackId, "0000", data);
            } else
                this.outer.page.jsBridge.callback(callbackId, "1000", null);
    }
}
