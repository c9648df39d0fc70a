/*
 * Responds to pull-to-refresh by posting a RefreshReloadTask on the list view 500 ms later; the
 * start and finish notifications need no action.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.RefreshableView;

class OrderListRefreshListener3 implements RefreshableView.RefreshListener {
    final OrderListView3 list;

    OrderListRefreshListener3(OrderListView3 view) {
        list = view;
    }

    @Override
    public void onRefresh(RefreshableView view) {
        list.postDelayed(new RefreshReloadTask(this), 500);
    }

    @Override
    public void onStartRefreshView() {
    }

    @Override
    public void onFinishRefreshView() {
    }
}
