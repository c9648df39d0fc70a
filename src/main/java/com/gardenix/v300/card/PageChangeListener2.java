package com.gardenix.v300.card;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

/**
 * Moves the selected dot of the photo pager to the current page.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	final CameramanCardPage page;

	PageChangeListener2(CameramanCardPage page) {
		this.page = page;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < page.indicatorLayout.getChildCount(); i++) {
			((ImageView) page.indicatorLayout.getChildAt(i)).setImageResource(i == position ? 2130837882 : 2130837883);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
