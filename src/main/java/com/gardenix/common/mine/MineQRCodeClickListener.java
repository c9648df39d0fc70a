/*
 * Click handler for the QR entry. A logged-in user gets the scan page with a decode listener
 * attached. Otherwise the login page opens with no callback.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.Yue.Configure;
import com.gardenix.Yue.Main;

class MineQRCodeClickListener implements View.OnClickListener {
    final MinePage page;

    MineQRCodeClickListener(MinePage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (Configure.isLogin()) {
            Main.getInstance().openQRCodeScanPage(new MineQRDecodeResultListener(this));
        } else {
            Main.getInstance().openLoginPage(null);
        }
    }
}
