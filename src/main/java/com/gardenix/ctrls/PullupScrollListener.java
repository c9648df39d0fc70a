/*
 * Starts a pull-up load when the list is scrolled to its end, and records and forwards scroll
 * state changes.
 */
package com.gardenix.ctrls;

import android.view.View;
import android.widget.AbsListView;

class PullupScrollListener implements AbsListView.OnScrollListener {
	final PullupRefreshListview listview;

	PullupScrollListener(PullupRefreshListview listview) {
		this.listview = listview;
	}

	public void onScroll(AbsListView view, int first, int count, int total) {
		boolean reachEnd = (first + count >= total);
		// refreshing blocks repeat requests until it is cleared elsewhere, and loadFinished stops
		// loading entirely; an empty list also counts as being at its end.
		if (!listview.refreshing && reachEnd && !listview.loadFinished) {
			listview.mFooterView.setVisibility(View.VISIBLE);
			listview.refreshing = true;
			if (listview.pullupRefreshListener != null)
				listview.pullupRefreshListener.onPullupRefresh();
		}
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		// Redraws the rows when scrolling stops.
		if (state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			view.invalidateViews();
		}
		listview.scrollState = state;
		if (listview.scrollListener != null)
			listview.scrollListener.onScrollStateChanged(view, state);
	}
}
