/*
 * Closes the sign-in pass popup through Main, as a Runnable that can be posted to a handler.
 */
package com.gardenix.v340.signin;

import com.gardenix.Yue.Main;

class SigninPassCloseTask implements Runnable {
    final SigninPassPage page;

    SigninPassCloseTask(SigninPassPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        Main.getInstance().closePopupPage(page);
    }
}
