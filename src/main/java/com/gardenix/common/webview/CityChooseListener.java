/*
 * Sends the city picker's outcome to the script callback stored under the selectcity key. The
 * reply is 1001 on cancel, 0000 with a location map on a complete choice, and 1000 otherwise. When
 * no callback id is stored, nothing is sent.
 */
package com.gardenix.common.webview;

import android.text.TextUtils;

import com.gardenix.ctrls.ChooseCityPage.OnChooseCityListener;

import java.util.HashMap;

class CityChooseListener implements OnChooseCityListener {
    final WebViewBridgeHandler outer;


    CityChooseListener(WebViewBridgeHandler webViewBridgeHandler) {
        this.outer = webViewBridgeHandler;
    }

    @Override
    public void onCancel() {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.selectcity");
        if (callbackId != null)
            this.outer.page.jsBridge.callback(callbackId, "1001", null);
    }

    @Override
    public void onChoose(String province, String city, String region, String locationId) {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.selectcity");
        if (callbackId != null)
            if (province != null && province.length() > 0 && city != null && city.length() > 0 && locationId != null && locationId.length() > 0) {
                HashMap<String, Object> data = new HashMap<String, Object>();
                data.put("locationid", locationId);
                // The parts are joined with single spaces. For example, province "A", city "B" and
                // region "C" give "A B C", or "A B" when region is null or empty.
                if (TextUtils.isEmpty(region)) {
                    data.put("city", province + " " + city);
                } else {
                    data.put("city", province + " " + city + " " + region);
                }
                this.outer.page.jsBridge.callback(callbackId, "0000", data);
            } else
                this.outer.page.jsBridge.callback(callbackId, "1000", null);
    }
}
