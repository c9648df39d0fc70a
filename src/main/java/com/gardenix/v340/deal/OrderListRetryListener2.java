/*
 * Retry handler for the order list's status tips: it shows the loading state, marks the page for a
 * full refresh, then requests the order list again.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class OrderListRetryListener2 implements OnRetryListener{
final OrderListView2 orderList;
	
	OrderListRetryListener2(final OrderListView2 list) {
		orderList = list;
	}
	
	@Override
	public void onRetry() {
		orderList.statusTips.showLoading();
		orderList.page.needRefresh = true;
		orderList.page.getOrderList();
	}

}
