/*
 * Closes the sign-in pass popup through Main when the close button or the popup view itself is
 * clicked. Clicks on any other view it is attached to are ignored.
 */
package com.gardenix.v340.signin;

import android.view.View;

import com.gardenix.Yue.Main;

class SigninPassCloseListener implements View.OnClickListener {
    final SigninPassPage page;

    SigninPassCloseListener(SigninPassPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (v == page.closeButton || v == page) {
            Main.getInstance().closePopupPage(page);
        }
    }
}
