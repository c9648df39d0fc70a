package com.gardenix.v300.card;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the card's photo pager, taken from page.pageViews.
 */
class CardImagePagerAdapter extends PagerAdapter {
	final CameramanCardPage page;

	CardImagePagerAdapter(CameramanCardPage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = (View) page.pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Pages are rebuilt from scratch, so every old page is dropped on a data change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
