package com.gardenix.v300.hot;

import android.support.v4.view.ViewPager;

import com.gardenix.framework.IPage;

/**
 * Makes the page under the pager the active one: position 0 is the Yue page (index 2), position 1
 * the find page (index 1). The page left is paused and the new one resumed.
 */
class YuePageChangeListener implements ViewPager.OnPageChangeListener {
	final YuePage page;

	YuePageChangeListener(YuePage page) {
		this.page = page;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		IPage newPage = position == 0 ? page.yueSubPage : page.findPage;
		page.activePageIndex = position == 0 ? 2 : 1;
		if (newPage != null && newPage != page.activePage) {
			page.activePage.onPause();
			page.activePage = newPage;
			page.activePage.onResume();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
