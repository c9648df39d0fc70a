/*
 * Makes the logout server call and hands the boolean outcome to a LogoutResultTask posted on
 * Main's handler. The parameters carry the captured token and user id only when a config exists;
 * otherwise an empty JSON object is sent.
 */
package com.gardenix.Yue;

import com.gardenix.common.serverapi.ServiceUtils;

import org.json.JSONObject;

class LogoutTask implements Runnable {

    private final String accessToken;
    private final String userId;
    final Main main;

    LogoutTask(Main m, String accessToken, String userId) {
        this.main = m;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    @Override
    public void run() {
        JSONObject params = new JSONObject();
        try {
            if (Configure.getConfigInfo(false) != null) {
                params.put("access_token", accessToken);
                params.put("user_id", userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        boolean logout_ok = ServiceUtils.logout(params);
        main.handler.post(new LogoutResultTask(this, logout_ok));
    }
}
