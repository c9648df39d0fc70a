package com.gardenix.v340.deal;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
    final OrderListView3 list;

    LoadMoreScrollListener(OrderListView3 view) {
        list = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        // Load the next page once the last row is visible and the footer is shown
        if (view.getLastVisiblePosition() == totalCount - 1 && totalCount >= 10 && !list.page.requesting && list.footView.getVisibility() == 0) {
            list.page.getOrderList();
        }
    }
}
