package com.gardenix.common.chat;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

/**
 * Opens the QR scanner for logged-in users, with a listener that receives the decoded text. Users
 * who are not logged in go to the login page instead.
 */
class ScanClickListener implements OnClickListener {
    final ChatListPage page;

    ScanClickListener(ChatListPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (Configure.isLogin()) {
            Main.getInstance().openQRCodeScanPage(new ScanResultListener(this));
        } else {
            Main.getInstance().openLoginPage(null);
        }
    }
}
