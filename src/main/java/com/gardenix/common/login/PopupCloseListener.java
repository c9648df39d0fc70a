/*
 * Closes the clicked view itself as a popup page through Main, so it works only on a view that
 * also implements IPage; otherwise the cast throws.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;

class PopupCloseListener implements View.OnClickListener {
    final NoRegisterBindingPage page;

    PopupCloseListener(NoRegisterBindingPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage((IPage) v);
    }
}
