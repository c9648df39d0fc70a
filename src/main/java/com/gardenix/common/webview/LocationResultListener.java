/*
 * Turns a location reading into a reply on the callback id captured at construction. It sends 0000
 * with coordinates, 1001 for error code 2, and 1000 for anything else.
 */
package com.gardenix.common.webview;

import com.gardenix.Yue.LocationReader.OnLocationListener;

import java.util.HashMap;

class LocationResultListener implements OnLocationListener {
    final WebViewBridgeHandler outer;
    private final String callbackId;


    LocationResultListener(WebViewBridgeHandler webViewBridgeHandler,
                           String callbackId) {
        this.outer = webViewBridgeHandler;
        this.callbackId = callbackId;
    }

    @Override
    public void onComplete(double longitude, double latitude, int errorcode) {
        // Success needs error code 0 and both coordinates above zero, so a zero or negative value
        // counts as failure. Values go out as strings; for example, 113.25 becomes "113.25".
        if (errorcode == 0 && longitude > 0 && latitude > 0) {
            HashMap<String, Object> data = new HashMap<String, Object>();
            data.put("long", "" + longitude);
            data.put("lat", "" + latitude);
            this.outer.page.jsBridge.callback(this.callbackId, "0000", data);
        } else if (errorcode == 2) {
            // 用户取消授权
            this.outer.page.jsBridge.callback(this.callbackId, "1001", null);
        } else {
            // 获取经纬度失败
            this.outer.page.jsBridge.callback(this.callbackId, "1000", null);
        }
    }
}
