package com.gardenix.Find;

import android.widget.AbsListView;

/**
 * Asks the page for the next page of results once the last row comes into view; loadMore itself
 * refuses while a load runs or when no page is left.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final StylePage page;

	ListScrollListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (page.items.size() > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			page.loadMore();
		}
	}
}
