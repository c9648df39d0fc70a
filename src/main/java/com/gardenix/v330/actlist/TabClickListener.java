/*
 * Passes a tab tap to the detail page by index, switching the tab and then the section. When
 * secondTabLayout is visible and either attendEmptyLayout or reviewSection is gone, it then
 * scrolls detailScrollView so detailLayout's top is at the top edge.
 */
package com.gardenix.v330.actlist;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final TabBar tabBar;
	private final int index;

	TabClickListener(TabBar tabBar, int in) {
		this.tabBar = tabBar;
		this.index = in;
	}

	@Override
	public void onClick(View v) {
		this.tabBar.page.switchPartTab(this.index);
		this.tabBar.page.showSection(this.index);
		if (this.tabBar.page.secondTabLayout.getVisibility() == View.VISIBLE
				&& (this.tabBar.page.attendEmptyLayout.getVisibility() == View.GONE || this.tabBar.page.reviewSection.getVisibility() == View.GONE)) {
			this.tabBar.page.detailScrollView.scrollTo(0, this.tabBar.page.detailLayout.getTop());
		}
	}
}
