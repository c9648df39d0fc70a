package com.gardenix.v300.hot;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * One pager page per view in the owner's pageViews: the Yue page first, then the find page when
 * it is shown.
 */
class YuePagerAdapter extends PagerAdapter {
	final YuePage page;

	YuePagerAdapter(YuePage page) {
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
	public int getItemPosition(Object object) {
		// A page removed from pageViews is dropped by the pager (POSITION_NONE).
		int index = page.pageViews.indexOf(object);
		return index == -1 ? POSITION_NONE : index;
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
}
