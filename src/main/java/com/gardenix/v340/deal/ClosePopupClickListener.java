/*
 * Cancels a reason choice by clearing the page's selectedReason and then closing the choice popup.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.ctrls.ChoicePage;

class ClosePopupClickListener implements View.OnClickListener {
    final AllOrderListPage page;
    private final ChoicePage choicePage;

    ClosePopupClickListener(AllOrderListPage page2, ChoicePage choicePage2) {
        this.page = page2;
        this.choicePage = choicePage2;
    }

    public void onClick(View v) {
        // Clearing first means that a later confirm sees no reason and shows its prompt, instead
        // of reusing the old pick.
        this.page.selectedReason = null;
        Main.getInstance().closePopupPage(this.choicePage);
    }
}
