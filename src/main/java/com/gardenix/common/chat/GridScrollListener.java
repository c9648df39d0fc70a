/*
 * Scroll listener for the image grid that prints scroll positions and keeps page.loaded in step
 * with the scroll state.
 */
package com.gardenix.common.chat;

import android.widget.AbsListView;

class GridScrollListener implements AbsListView.OnScrollListener {
	final GridImagePage page;

	GridScrollListener(GridImagePage p) {
		page = p;
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Logs each scroll callback to standard output, for example first 12, visible 9, total 40.
		System.out.println("firstVisibleItem = " + firstVisibleItem);
		System.out.println("visibleItemCount = " + visibleItemCount);
		System.out.println("totalItemCount = " + totalItemCount);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// page.loaded is true while the finger drags or the grid flings and false once it settles;
		// any other state leaves the flag unchanged.
		switch (scrollState) {
			case SCROLL_STATE_FLING:
				page.loaded = true;
				break;
			case SCROLL_STATE_IDLE:
				page.loaded = false;
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				page.loaded = true;
				break;
		}
	}
}
