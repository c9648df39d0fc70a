package com.gardenix.v391.findpage;

import com.gardenix.ctrls.ViewPagerIndicator;

/**
 * Keeps the pager in step with the tab the indicator selected.
 */
class FindPagerIndicatorListener implements ViewPagerIndicator.OnChangePageListener {
	final FindPager pager;

	FindPagerIndicatorListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onChange(int index) {
		pager.setCurrentPage(index);
	}
}
