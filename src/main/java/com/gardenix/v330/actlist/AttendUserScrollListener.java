/*
 * Requests the next page of attending users when the grid is scrolled to its last item, using the
 * owner view's flags to skip the request while a load is running, after the last page, or before
 * the first load has finished.
 */
package com.gardenix.v330.actlist;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听器
 * */
class AttendUserScrollListener implements AbsListView.OnScrollListener{
	final AttendUserListView owner;
	
	AttendUserScrollListener(AttendUserListView owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		boolean needload = false;
		// With 4 visible and 10 total, first item 6 gives 6 + 4 = 10, the end; an empty grid gives
		// 0 >= 0 and also counts as the end.
		if (firstVisibleItem + visibleItemCount >= totalItemCount) {
			needload = true;
		}

		if (owner.loadingMore || !needload|| owner.noMoreData || !owner.dataLoaded) {
			return;
		}

		owner.loadingLayout.setVisibility(View.VISIBLE);
		owner.loadingLayout.postInvalidate();
		owner.loadingMore = true;
		
		owner.page.loadPage(owner.page.pageIndex);
		return;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			view.invalidateViews();
		}
	}
}
