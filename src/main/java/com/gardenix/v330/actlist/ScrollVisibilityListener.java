/*
 * Shows secondTabLayout once the detail scroll view has scrolled past the top of detailLayout, and
 * hides it otherwise.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.v300.card.ScrollView;

class ScrollVisibilityListener implements ScrollView.OnScrollChangedListener {
	final ActivityDetailPage page;

	ScrollVisibilityListener(ActivityDetailPage owner) {
		this.page = owner;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The callback's arguments are not used. For example, with detailLayout's top at 800,
		// scrollY 801 shows the tabs and 800 hides them.
		if (page.detailScrollView.getScrollY() > page.detailLayout.getTop()) {
			page.secondTabLayout.setVisibility(View.VISIBLE);
		} else {
			page.secondTabLayout.setVisibility(View.GONE);
		}
	}
}
