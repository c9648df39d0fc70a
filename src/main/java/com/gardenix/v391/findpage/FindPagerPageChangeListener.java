package com.gardenix.v391.findpage;

import android.support.v4.view.ViewPager;

/**
 * Keeps the indicator tracking the pager. Only the first page loads when it is created, so any
 * other page loads its data the first time it is selected.
 */
class FindPagerPageChangeListener implements ViewPager.OnPageChangeListener {
	final FindPager pager;

	FindPagerPageChangeListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		pager.indicator.updatePosition(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		pager.indicator.setCurItem(position);
		// Slots are nulled when pages are destroyed, so the item can be null here.
		if (pager.pageItems != null && position < pager.pageItems.length) {
			FindPageItem item = pager.pageItems[position];
			if (item != null && !item.hasData) {
				item.updataData(false);
			}
		}
	}
}
