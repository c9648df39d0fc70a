/*
 * Closes the AlertPage popup it was built with, through Main, when the attached view is clicked.
 */
package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.AlertPage;

class ClosePopupClickListener implements View.OnClickListener {

    final IndexPage310 page;
    /**
     * The popup this listener dismisses; it is fixed at construction.
     */
    private final AlertPage popupPage;

    ClosePopupClickListener(IndexPage310 page, AlertPage popupPage) {
        this.page = page;
        this.popupPage = popupPage;
    }

    @Override
    public void onClick(View view) {
        Main.getInstance().closePopupPage(this.popupPage);
    }
}
