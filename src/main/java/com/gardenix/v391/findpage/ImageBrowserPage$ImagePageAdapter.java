package com.gardenix.v391.findpage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager adapter over the page's imageList; each entry is already a View and is added as is.
 */
public class ImageBrowserPage$ImagePageAdapter extends PagerAdapter {
	final ImageBrowserPage page;

	protected ImageBrowserPage$ImagePageAdapter(ImageBrowserPage page) {
		this.page = page;
	}

	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public int getCount() {
		return (this.page.imageList != null ? this.page.imageList.size()
				: 0);
	}

	public int getItemPosition(Object object) {
		// -2 is PagerAdapter.POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
		return -2;
	}

	public Object instantiateItem(ViewGroup container, int position) {
		// The list entry itself is added, so a view must not already have another parent.
		View view = (View) this.page.imageList.get(position);
		container.addView(view);
		return view;
	}

	public boolean isViewFromObject(View view, Object object) {
		return (view == object);
	}

	public void startUpdate(ViewGroup container) {
		super.startUpdate(container);
	}
}
