/*
 * Scroll listener for GoodsListPage2 that asks the page to load more while the list's footer view
 * is attached.
 */
package com.gardenix.v300.sellercard;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class GoodsListPage2ScrollListener implements OnScrollListener {
	final GoodsListPage2 page;
	
	GoodsListPage2ScrollListener(GoodsListPage2 gp2) {
		page = gp2;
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
