/*
 * Passes a swipe menu item click straight to the adapter's own onItemClick.
 */
package com.gardenix.ctrls;

class SwipeMenuItemClickForwarder implements SwipeMenuAdapter.OnSwipeItemClickListener {
	final SwipeMenuAdapter adapter;

	SwipeMenuItemClickForwarder(SwipeMenuAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(SwipeMenuAdapter.SwipeMenuView view, SwipeMenuListView.SwipeMenu menu, int index) {
		adapter.onItemClick(view, menu, index);
	}
}
