/*
 * Scroll listener for PullupSwipeListview that starts pull-up loading when the list reaches its
 * end and passes scroll state changes on to an optional outer listener.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class PullupScrollListener implements OnScrollListener {
	final PullupSwipeListview owner;

	PullupScrollListener(PullupSwipeListview owner) {
		this.owner = owner;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Whether the list has scrolled to the bottom
        boolean b = (firstVisibleItem + visibleItemCount >= totalItemCount);

        // For example, first 8 plus visible 5 is at least a total of 13, so loading starts; with a
        // total of 14 it does not. While loading is true, or once loadFinished is set, no further
        // call is made.
        if(!owner.loading && b && !owner.loadFinished) {
			owner.footerLayout.setVisibility(View.VISIBLE);
        	owner.loading = true;
        	if(owner.refreshListener != null)
        		owner.refreshListener.onPullupRefresh();
        }
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Redraws the visible rows when scrolling stops.
			view.invalidateViews();
			break;
		}
		owner.pageNumber = scrollState;
		
		if(owner.scrollListener != null)
			owner.scrollListener.onScrollStateChanged(view, scrollState);
	}
}
