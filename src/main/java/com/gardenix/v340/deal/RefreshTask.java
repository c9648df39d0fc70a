/*
 * Runnable behind pull-to-refresh that resets the all-orders page to offset 0, flags a full
 * refresh, clears its image cache and then reloads.
 */
package com.gardenix.v340.deal;

class RefreshTask implements Runnable {
final OrderListRefreshListener2 listener;

	RefreshTask(final OrderListRefreshListener2 listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.orderList.page.offset = 0;
		listener.orderList.page.needRefresh = true;
		listener.orderList.page.cache.clear();
		listener.orderList.page.getOrderList();
	}
}
