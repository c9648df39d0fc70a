/*
 * Pull-to-refresh callback for OrderListView2 that waits 500 ms, then runs RefreshTask to reload
 * the all-orders list from the start.
 */
package com.gardenix.v340.deal;

import com.gardenix.ctrls.RefreshableView;
import com.gardenix.ctrls.RefreshableView.RefreshListener;

class OrderListRefreshListener2 implements RefreshListener{
final OrderListView2 orderList;
	
	OrderListRefreshListener2(final OrderListView2 list) {
		orderList = list;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Posted on the list view, so the reload is started on the UI thread.
		orderList.postDelayed(new RefreshTask(this), 500);
	}

	@Override
	public void onStartRefreshView() {

	}

	@Override
	public void onFinishRefreshView() {

	}
}
