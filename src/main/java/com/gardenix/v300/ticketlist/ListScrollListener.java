/*
 * Drives endless scrolling: once the list reaches its last row, it asks the owning TicketListPage
 * for the next page.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
    final TicketListPage page;

    ListScrollListener(final TicketListPage owner) {
        page = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // load the next page once the last row is visible
        if (view.getLastVisiblePosition() == totalItemCount-1) {
            // totalItemCount also counts the footer row, so a list of fewer than 10 rows never
            // asks for more.
            if (totalItemCount >= 10) {
                // isLoading blocks a second request while one runs, and the footer is visible only
                // after a full page, so a short page stops further loads.
                if (!page.isLoading && page.loadMoreLayout.getVisibility() == View.VISIBLE) {
                    page.getPageInfo();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
