/*
 * Closes every popup page first, then opens the login page with a null argument.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.Yue.Main;

class LoginRedirectTask implements Runnable {
    final TradePage page;

    LoginRedirectTask(TradePage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Main.getInstance().closeAllPopupPage();
        Main.getInstance().openLoginPage(null);
    }
}
