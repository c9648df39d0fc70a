/*
 * Click handler that only closes the given alert popup through Main; unlike AlertPageBackListener
 * it sends no back press, so the binding page stays open underneath.
 */
package com.gardenix.common.login;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertPageCloseListener implements View.OnClickListener{
    final NoRegisterBindingPage page;
    private final AlertPage alertPage;

    AlertPageCloseListener(NoRegisterBindingPage page, AlertPage alertPage) {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(alertPage);
    }
}
