/*
 * Keeps the tab indicator in step with ViewPager swipes and loads a page's data the first time it
 * is selected.
 */
package com.gardenix.v310.pages;

import android.support.v4.view.ViewPager;

class ClassifyPageScrollListener implements ViewPager.OnPageChangeListener {
	final ClassifyPage page;
	ClassifyPageScrollListener(ClassifyPage page) {
		this.page = page;
	}
	
    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	// The fractional offset lets the indicator track a swipe partway between two tabs.
    	page.indicator.updatePosition(position, positionOffset);
	}

    @Override
    public void onPageSelected(int position) {
    	page.indicator.setCurItem(position);
    	ClassifyPageItem item = page.items[position];
    	// Skips destroyed slots (null), items that already have data, and any time pendingItem is
    	// set, as single-page mode sets it after loading in instantiateItem.
    	if (item != null && page.pendingItem == null && !item.hasData) {
    		item.updateData(false);
    	}
    }
}
