/*
 * Relays a payment result to the script on the callback id bound at construction. Code, message
 * and callback data go into a map sent with 0000 whatever the payment code, and then a PAY_FINISH
 * event is queued.
 */
package com.gardenix.common.webview;

import com.torsator.sdk.OnPayFinishListener;

import java.util.HashMap;

class PayFinishListener implements OnPayFinishListener {
    final WebViewBridgeHandler outer;
    private final String callbackId;


    PayFinishListener(WebViewBridgeHandler webViewBridgeHandler,
                      String callbackId) {
        this.outer = webViewBridgeHandler;
        this.callbackId = callbackId;
    }

    @Override
    public void onPayFinish(int code, String msg, String callback_data) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("code", code);
        data.put("msg", msg);
        data.put("callback_data", callback_data);
        this.outer.page.jsBridge.callback(this.callbackId, "0000", data);
        // The event is posted to the page's handler rather than sent inline, so it runs later on
        // that handler's thread, after the reply.
        this.outer.page.handler.post(new PayFinishEventTask(this));
    }
}
