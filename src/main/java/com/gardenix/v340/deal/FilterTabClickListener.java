/*
 * Toggles the filter dropdown. A tap on the filter bar opens or closes the state view and turns
 * the sort arrow to match. A tap on the state view itself always closes it. page.loaded serves as
 * the open flag.
 */
package com.gardenix.v340.deal;

import android.view.View;

class FilterTabClickListener implements View.OnClickListener {
    final AllOrderListPage page;

    FilterTabClickListener(AllOrderListPage page2) {
        this.page = page2;
    }

    public void onClick(View v) {
        if (v == this.page.filterLayout) {
            if (!this.page.loaded) {
                this.page.loaded = true;
                this.page.setSortArrowRota(true);
                this.page.stateView.setVisibility(View.VISIBLE);
            } else {
                this.page.loaded = false;
                this.page.setSortArrowRota(false);
                this.page.stateView.setVisibility(View.GONE);
            }
        }
        // This is a separate if, not an else, so a tap on the state view closes the dropdown even
        // though that view is not the filter bar.
        if (v == this.page.stateView) {
            this.page.loaded = false;
            this.page.setSortArrowRota(false);
            this.page.stateView.setVisibility(View.GONE);
        }
    }
}
