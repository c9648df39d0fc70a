/*
 * Answers the bind_account script request with an account-binding outcome. It sends 0000 with the
 * token, its expiry and the platform id, or 1000 when no token came back or binding was cancelled.
 */
package com.gardenix.common.webview;

import com.gardenix.common.share.ShareReflect.OnBindListener;

import java.util.HashMap;

class ShareBindListener implements OnBindListener {
    final WebViewBridgeHandler outer;


    ShareBindListener(WebViewBridgeHandler webViewBridgeHandler) {
        this.outer = webViewBridgeHandler;
    }

    @Override
    public void onBind(int type, String platformId, String token, String openid, String expirein, String username, String avatar) {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.bind_account");
        if (callbackId != null)
            if (token == null)
                this.outer.page.jsBridge.callback(callbackId, "1000", null);
            else {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("token", token);
                data.put("expires_in", expirein);
                // The platform id is sent under uid; type, openid, username and avatar are not
                // forwarded.
                data.put("uid", platformId);
                this.outer.page.jsBridge.callback(callbackId, "0000", data);
            }
    }

    @Override
    public void onCancel(int type) {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.bind_account");
        if (callbackId != null)
            this.outer.page.jsBridge.callback(callbackId, "1000", null);
    }
}
