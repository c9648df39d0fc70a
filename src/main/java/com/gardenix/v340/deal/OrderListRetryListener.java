/*
 * On a retry tap from the status tips, shows the loading state again and asks the page to fetch
 * the order list.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips;

class OrderListRetryListener implements StatusTips.OnRetryListener {
    final OrderListView owner;

    OrderListRetryListener(OrderListView owner2) {
        this.owner = owner2;
    }

    public void onRetry() {
        this.owner.statusTips.showLoading();
        this.owner.page.getOrderList();
    }
}
