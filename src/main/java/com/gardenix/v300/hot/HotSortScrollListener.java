package com.gardenix.v300.hot;

import android.widget.AbsListView;

/**
 * Loads the next page once the last row comes into view, until the end is reached.
 */
class HotSortScrollListener implements AbsListView.OnScrollListener {
	final HotSortListPage page;

	HotSortScrollListener(HotSortListPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (!page.endReached && !page.loading && page.dataList.size() > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			page.loadMore();
		}
	}
}
