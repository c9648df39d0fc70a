/*
 * Scroll listener for GoodsListPage3 that asks the page to load more while the list's footer view
 * is attached.
 */
package com.gardenix.v300.sellercard;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class GoodsListPage3ScrollListener implements OnScrollListener {
	final GoodsListPage3 page;
	
	GoodsListPage3ScrollListener(GoodsListPage3 gp3) {
		page = gp3;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The check runs on every scroll callback, so loadMore is called repeatedly while the
		// footer has a parent, not just once when it first appears.
		if(page.listView.getFooterView().getParent() != null) {
			page.loadMore();
		}
	}
}
