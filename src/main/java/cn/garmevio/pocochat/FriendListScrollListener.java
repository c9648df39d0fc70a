package cn.garmevio.pocochat;

import android.widget.AbsListView;

/**
 * The list's adapter fetches no icons while the list scrolls; once it stops, the visible rows do.
 */
class FriendListScrollListener implements AbsListView.OnScrollListener {
	final FriendListPage page;

	FriendListScrollListener(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (page.adapter != null) {
			page.adapter.setBusy(scrollState != SCROLL_STATE_IDLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
