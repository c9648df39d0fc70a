/*
 * Backs the collected page's ViewPager with the views in page.pages, one view per position.
 */
package com.gardenix.common.chat;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class CollectedPagerAdapter extends PagerAdapter {
	final CollectedPage page;
	
	CollectedPagerAdapter(CollectedPage page) {
		this.page = page;
	}

	/**
	 * Removes the view from the pager but keeps it in page.pages, so it can be added back later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(page.pages.get(position));
	}

	@Override
	public int getCount() {
		return page.pages.size();
	}

	/**
	 * Adds the prepared view and returns that same view as the page key, which is why
	 * isViewFromObject compares by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager)container).addView(page.pages.get(position));
		
		return page.pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
