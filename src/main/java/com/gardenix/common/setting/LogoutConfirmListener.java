/*
 * Dialog button listener that logs out when clicked. It passes the user name and password captured
 * at construction to the main instance's logout method and does not use the dialog or the button
 * index.
 */
package com.gardenix.common.setting;

import android.content.DialogInterface;

import com.gardenix.Yue.Main;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final SettingPage settingPage;
    private final String userName;
    private final String password;

    LogoutConfirmListener(SettingPage settingPageRef, String userNameRef, String passwordRef) {
        this.settingPage = settingPageRef;
        this.userName = userNameRef;
        this.password = passwordRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Main.getInstance().logout(this.userName, this.password);
    }
}
