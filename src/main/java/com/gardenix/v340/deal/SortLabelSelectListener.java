/*
 * Applies a chosen filter label. It shows the title, stores the index as selectedFilter, closes
 * the state view with that item checked, turns the arrow back, and reloads the list for the new
 * tradeType from offset 0.
 */
package com.gardenix.v340.deal;

import android.view.View;

class SortLabelSelectListener implements AllOrderListPage.SelectLabelListener {
    final AllOrderListPage page;

    SortLabelSelectListener(AllOrderListPage page2) {
        this.page = page2;
    }

    public void setTitle(String title, String type, int index) {
        // A null title or type leaves the page unchanged.
        if (title != null && type != null) {
            if (this.page.filterText != null) {
                this.page.filterText.setText(title);
                this.page.selectedFilter = index;
                if (this.page.stateView != null) {
                    this.page.stateView.setVisibility(View.GONE);
                    this.page.stateView.setCheck(this.page.selectedFilter);
                    this.page.loaded = false;

                    // The reload runs only when filterText, stateView and arrowView all exist.
                    // Otherwise only the earlier steps take effect.
                    if (this.page.arrowView != null) {
                        this.page.setSortArrowRota(false);
                        this.page.tradeType = type;
                        this.page.offset = 0;
                        this.page.needRefresh = true;
                        // The list is put into its access-fail state before the new fetch starts.
                        if (this.page.orderList != null) {
                            this.page.orderList.showAccessFail();
                        }
                        this.page.getOrderList();
                    }

                }
            }
        }
    }
}
