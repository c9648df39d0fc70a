/*
 * Logs out when the dialog is cancelled, passing the token and user id captured at construction to
 * Main.logout. Cancelling therefore has the same effect as LogoutClickListener's button.
 */
package com.gardenix.Yue;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnCancelListener {

    private final String accessToken;
    private final String userId;
    final Main main;

    LogoutCancelListener(Main m, String accessToken, String userId) {
        this.main = m;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        //退出账户
        main.logout(accessToken, userId);
    }
}
