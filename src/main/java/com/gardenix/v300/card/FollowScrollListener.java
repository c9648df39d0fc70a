package com.gardenix.v300.card;

import android.widget.AbsListView;

/**
 * Loads the next page when the grid has been scrolled to its last item, unless a load is running
 * or the last page has come.
 */
class FollowScrollListener implements AbsListView.OnScrollListener {
	final FollowPage page;

	FollowScrollListener(FollowPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& page.hasMore && !page.isLoading) {
			page.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

}
