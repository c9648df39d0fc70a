package com.gardenix.v340.deal;

import android.view.View;
import android.widget.AbsListView;

class OrderListScrollListener implements AbsListView.OnScrollListener {
    final OrderListView owner;

    OrderListScrollListener(OrderListView owner2) {
        this.owner = owner2;
    }

    /**
     * Fires on every scroll callback; the loading flag keeps repeated callbacks at the bottom from
     * issuing duplicate requests.
     */
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Load the next page once the last row is visible and the footer is shown
        if (absListView.getLastVisiblePosition() == i2 - 1 && i2 >= 10 && !this.owner.page.loading && this.owner.footView.getVisibility() == View.VISIBLE) {
            this.owner.page.getOrderList();
        }
    }

    public void onScrollStateChanged(AbsListView absListView, int i) {

    }
}
