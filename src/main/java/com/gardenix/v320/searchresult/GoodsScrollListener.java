/*
 * Calls loadMore on every scroll callback, whatever the visible rows, as long as the list footer
 * view still has a parent. Scroll state changes are ignored.
 */
package com.gardenix.v320.searchresult;

import android.widget.AbsListView;

class GoodsScrollListener implements AbsListView.OnScrollListener {
	final GoodsSearchListPage page;

	GoodsScrollListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (this.page.goodsListView.getFooterView().getParent() != null) {
			this.page.loadMore();
		}
	}
}
