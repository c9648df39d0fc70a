/*
 * Logs out with the token and user id captured at construction when any dialog button is clicked.
 * The which argument is ignored, so every button behaves the same.
 */
package com.gardenix.Yue;

import android.content.DialogInterface;

class LogoutClickListener implements DialogInterface.OnClickListener {

    private final String accessToken;
    private final String userId;
    final Main main;

    LogoutClickListener(Main m, String accessToken, String userId) {
        this.main = m;
        this.accessToken = accessToken;
        this.userId = userId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //退出账户
        main.logout(accessToken, userId);
    }
};
