/*
 * Keeps the scroll view and the status tips from showing together: the scroll view is hidden while
 * the tips are visible and shown when they hide.
 */
package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class SearchSelectVisibilityListener implements OnVisibleChangeListener {
	final IndexSearchSelectPage page;
	
	SearchSelectVisibilityListener(IndexSearchSelectPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
