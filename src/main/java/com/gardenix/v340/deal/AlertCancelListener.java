/*
 * Click handler for an alert's cancel button: it only closes the AlertPage popup it was built with
 * through Main, leaving the order page untouched.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertCancelListener implements View.OnClickListener
{
    final OrderDetailPage page;

    private final AlertPage alertPage;

    AlertCancelListener(OrderDetailPage page, AlertPage alertPage) {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(alertPage);
    }
}
