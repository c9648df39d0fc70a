package com.gardenix.v330.actlist;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Serves the lazily created views in imageViews; positions must already have a view when the pager
 * asks for them.
 */
class ImagePagerAdapter extends PagerAdapter {
	final ActivityImagePager gallery;

    ImagePagerAdapter(ActivityImagePager gallery) {
        super();
        this.gallery = gallery;
    }
    
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)gallery.imageViews.get(position));
	}

	public int getCount() {
		// Counts the created views: pages are added lazily (ImagePageChangeListener), and the
		// pager may only ask for positions that already have a view.
		return gallery.imageViews.size();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View)gallery.imageViews.get(position));
		return gallery.imageViews.get(position);
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
