/*
 * Starts a next-page load on scroll callbacks while the list's footer view is attached to a
 * parent.
 */
package com.gardenix.v320.searchresult;

import android.widget.AbsListView;

class ActScrollListener implements AbsListView.OnScrollListener {
	final ActSearchListPage actPage;

	ActScrollListener(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
						 int visibleItemCount, int totalItemCount) {
		// onScroll fires on every scroll step, so loadNextPage is called again on each step while
		// the footer stays attached.
		if (actPage.listView.getFooterView().getParent() != null) {
			actPage.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
