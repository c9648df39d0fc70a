/*
 * Click handler for an alert popup over the binding page: it closes the popup through Main, then
 * sends a back press to the activity hosting the page, whose context must be an Activity for the
 * cast to succeed.
 */
package com.gardenix.common.login;

import android.app.Activity;
import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertPageBackListener implements View.OnClickListener{
    final NoRegisterBindingPage page;
    private final AlertPage alertPage;

    AlertPageBackListener(NoRegisterBindingPage page, AlertPage alertPage) {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(alertPage);
        ((Activity)page.getContext()).onBackPressed();
    }
}
