/*
 * Restarts loading on the page: it resets the current tab index to 0, clears the cache, and then
 * calls getOrderList.
 */
package com.gardenix.v340.deal;

class OrderListRefreshRunnable implements Runnable {
    final OrderListRefreshListener owner;

    OrderListRefreshRunnable(OrderListRefreshListener owner2) {
        this.owner = owner2;
    }

    public void run() {
        // The reset comes before the fetch, so the request starts from index 0.
        this.owner.owner.page.currentTab.index = 0;
        this.owner.owner.page.cache.clear();
        this.owner.owner.page.getOrderList();
    }
}
