/*
 * Runs after the refresh delay: it resets the current tab's pageSize to 0 and clears the page
 * cache, both before getOrderList, so the reload works from a reset state.
 */
package com.gardenix.v340.deal;

class RefreshReloadTask implements Runnable {
    final OrderListRefreshListener3 listener;

    RefreshReloadTask(OrderListRefreshListener3 orderListRefreshListener3) {
        listener = orderListRefreshListener3;
    }

    @Override
    public void run() {
        listener.list.page.currentTab.pageSize = 0;
        listener.list.page.cache.clear();
        listener.list.page.getOrderList();
    }
}
