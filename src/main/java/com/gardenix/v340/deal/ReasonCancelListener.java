/*
 * Cancel handler of the reason choice popup: it clears page.cancelReasonText so a later submit
 * starts with no reason selected, then closes the popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.ChoicePage;

class ReasonCancelListener implements View.OnClickListener
{
    final OrderDetailPage page;

    private final ChoicePage choicePage;

    ReasonCancelListener(OrderDetailPage page, ChoicePage choicePage) {
        this.page = page;
        this.choicePage = choicePage;
    }

    @Override
    public void onClick(View v) {
        page.cancelReasonText = null;
        Main.getInstance().closePopupPage(choicePage);
    }
}
