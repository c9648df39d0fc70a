/*
 * Closes the welcome page popup through the Main singleton when the view it is attached to is
 * clicked.
 */
package com.gardenix.Yue;

import android.view.View;

class WelcomeCloseListener implements View.OnClickListener {

    final WelcomePage page;

    WelcomeCloseListener(WelcomePage outerInstance) {
        this.page = outerInstance;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(page);
    }
}
