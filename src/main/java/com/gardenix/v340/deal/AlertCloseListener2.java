/*
 * Click handler that closes the AlertPage popup it was built with through Main; the order page is
 * kept but not used on click.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class AlertCloseListener2 implements View.OnClickListener
{
    final OrderDetailPage page;

    private final AlertPage alertPage;

    AlertCloseListener2(OrderDetailPage page, AlertPage alertPage) {
        this.page = page;
        this.alertPage = alertPage;
    }

    @Override
    public void onClick(View v) {
        Main.getInstance().closePopupPage(alertPage);
    }
}
