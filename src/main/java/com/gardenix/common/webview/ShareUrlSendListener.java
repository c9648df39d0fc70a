/*
 * Reports a share result to the callback stored under the shareurl key, but only when the share
 * type is ShareReflect.TYPE_QQ: 0000 on success, 1000 on failure.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect;
import com.gardenix.common.share.ShareReflect.OnSendListener;

import java.util.HashMap;

class ShareUrlSendListener implements OnSendListener {
    final WebViewBridgeHandler outer;


    ShareUrlSendListener(WebViewBridgeHandler webViewBridgeHandler) {
        this.outer = webViewBridgeHandler;
    }

    @Override
    public void onSend(int type, boolean successed, String msg) {
        // Results for any other share type fall through with no reply from this listener.
        if (type == ShareReflect.TYPE_QQ) {
            String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.shareurl");
            // With no stored callback id, nothing is sent for either outcome.
            if (callbackId != null)
                if (successed) {
                    this.outer.page.jsBridge.callback(callbackId, "0000", null);
                } else {
                    if (msg == null)
                        msg = "分享失败";
                    HashMap<String, Object> data = new HashMap<String, Object>();
                    data.put("message", msg);
                    this.outer.page.jsBridge.callback(callbackId, "1000", null);
                }
        }
    }
}
