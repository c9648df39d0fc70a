/*
 * Answers a pull-to-refresh on an OrderListView by scheduling OrderListRefreshRunnable on that
 * view after a 500 ms delay. The start and finish view callbacks do nothing.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.RefreshableView;

class OrderListRefreshListener implements RefreshableView.RefreshListener {
    final OrderListView owner;

    OrderListRefreshListener(OrderListView owner2) {
        this.owner = owner2;
    }

    public void onRefresh(RefreshableView v) {
        this.owner.postDelayed(new OrderListRefreshRunnable(this), 500);
    }

    public void onStartRefreshView() {
    }

    public void onFinishRefreshView() {
    }
}
