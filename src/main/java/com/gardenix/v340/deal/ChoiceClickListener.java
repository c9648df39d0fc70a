/*
 * Records the reason the user tapped in a choice popup by copying that entry of the page's
 * reasonItems into selectedReason.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.ChoicePage;

class ChoiceClickListener implements ChoicePage.OnChoiceClickListener {
    final AllOrderListPage page;

    ChoiceClickListener(AllOrderListPage page2) {
        this.page = page2;
    }

    public void onClick(View view, int index) {
        // An index outside the array leaves the earlier selection unchanged instead of throwing.
        if (index >= 0 && index < this.page.reasonItems.length) {
            this.page.selectedReason = this.page.reasonItems[index];
        }
    }
}
