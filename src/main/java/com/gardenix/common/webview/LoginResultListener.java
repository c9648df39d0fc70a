/*
 * Reports the login page's outcome to the script callback stored under the openloginpage key.
 * Cancel sends 1001. A login closes the login page, notifies Main, refreshes the page's login info
 * and sends 0000 with the token, user id and token expiry from Configure.
 */
package com.gardenix.common.webview;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;
import com.gardenix.common.login.LoginPage;
import com.gardenix.common.login.OnLoginListener;

import java.util.HashMap;

class LoginResultListener implements OnLoginListener {
    final WebViewBridgeHandler outer;
    private final LoginPage loginPage;


    LoginResultListener(WebViewBridgeHandler webViewBridgeHandler,
                        LoginPage loginPage) {
        this.outer = webViewBridgeHandler;
        this.loginPage = loginPage;
    }

    @Override
    public void onCancel() {
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.openloginpage");
        if (callbackId != null)
            this.outer.page.jsBridge.callback(callbackId, "1001", null);
    }

    @Override
    public void onLogin() {
        // Closing the page and notifying Main happen even when no script is waiting for a reply.
        Main.getInstance().closePopupPage(this.loginPage);
        Main.getInstance().onLogin();
        String callbackId = (String) this.outer.page.callbackIds.get("poco.yuepai.function.openloginpage");
        if (callbackId != null) {
            // The page's login info is updated before the callback is sent.
            this.outer.page.updateJsLoginInfo();
            HashMap<String, Object> data = new HashMap<String, Object>();
            // Values are read from Configure after Main.onLogin has run.
            data.put("token", Configure.getLoginToken());
            data.put("userid", Configure.getLoginUid());
            data.put("token_expirein", Configure.getLoginTokenExpireIn());
            this.outer.page.jsBridge.callback(callbackId, "0000", data);
        }
    }
}
