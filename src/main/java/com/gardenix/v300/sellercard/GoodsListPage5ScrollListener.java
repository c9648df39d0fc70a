/*
 * Loads more of GoodsListPage5 as the user scrolls while the footer is in the list. It hides the
 * footer once there is nothing more to load or nothing has been loaded yet.
 */
package com.gardenix.v300.sellercard;

import android.widget.AbsListView;

class GoodsListPage5ScrollListener implements AbsListView.OnScrollListener {
    final GoodsListPage5 page;

    GoodsListPage5ScrollListener(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is attached only while it is part of the list
        if(this.page.footerLayout.getParent() != null) {
            // This check runs on every scroll callback, not only when the list reaches its end, so
            // loadMore can be called many times in a row.
            if(!this.page.noMore && this.page.goodsList.size() > 0) {
                this.page.loadMore();
            } else {
                this.page.footerLayout.setVisibility(8);
            }
        }

    }
}
