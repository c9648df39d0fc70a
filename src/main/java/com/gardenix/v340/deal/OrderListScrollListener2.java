/*
 * Scroll listener that asks the all-orders page for more orders when the list reaches its last
 * row.
 */
package com.gardenix.v340.deal;

import android.view.View;
import android.widget.AbsListView;

/**
 * 订单列表滚动监听事件
 */
class OrderListScrollListener2 implements AbsListView.OnScrollListener {
	final OrderListView2 orderList;
	
	/**
	 * 构造器
	 * @param orderList 该监听绑定的订单列表
	 */
	OrderListScrollListener2(final OrderListView2 orderList) {
		this.orderList = orderList;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires only when the last position is visible and the list holds at least 10 items,
		// counting the footer; for 12 items it triggers once position 11 shows.
		if(view.getLastVisiblePosition() == totalItemCount - 1 && totalItemCount >= 10) {
			// Skipped while a load is in progress or while the load-more footer is hidden.
			if(!orderList.page.loading 
					&& orderList.loadMoreFootView.getVisibility() == View.VISIBLE) {
				orderList.page.getOrderList();
			}
		}

	}

}
