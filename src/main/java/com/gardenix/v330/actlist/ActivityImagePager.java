/*
 * Shows an activity's photos as a horizontally paged gallery, with a row of page dots over a strip
 * at the bottom. setImages stores the full ImageInfo list but creates views only for the first
 * pages. ImagePageChangeListener appends one more view each time the last created page is
 * selected, and ImagePagerAdapter serves pages straight from imageViews. Views are only ever
 * appended in image order, so imageViews.get(i) always shows images.get(i); ThumbLoadListener and
 * ThumbClickListener both rely on this.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gardenix.common.photopicker.ImageStore;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

class ActivityImagePager extends RelativeLayout {
	final ActivityDetailPage activityPage;
	/**
	 * Full ImageInfo list, which can hold more entries than imageViews while pages are still being
	 * created.
	 */
	ArrayList images = new ArrayList();
	ArrayList imageViews = new ArrayList();
	LinearLayout indicatorLayout;
	int currentIndex = 0;
	/**
	 * Shorter screen side, used as the pager height in either orientation; a 1080x1920 screen
	 * gives 1080.
	 */
	private int screenSize = Utils.getScreenH() > Utils.getScreenW() ? Utils.getScreenW() : Utils.getScreenH();
	ViewPager viewPager;
	private ImagePagerAdapter pagerAdapter;
	
	private OnPageChangeListener pageListener = new ImagePageChangeListener(this);

	public ActivityImagePager(ActivityDetailPage activityPage, Context context) {
		super(context);
		this.activityPage = activityPage;
		initViews(context);
	}
	private void initViews(Context context) {
		pagerAdapter = new ImagePagerAdapter(this);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, screenSize);
		viewPager = new ViewPager(context);
		viewPager.setAdapter(pagerAdapter);
		addView(viewPager, params);
		viewPager.setOnPageChangeListener(pageListener);
		
		// Fixed-height strip pinned to the bottom; the dot row is added after it, so the dots draw
		// on top.
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.getRealPixel2(70));
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout backgroundLayout = new LinearLayout(context);
		backgroundLayout.setBackgroundResource(2130838010);
		addView(backgroundLayout, params);
		
		params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		indicatorLayout = new LinearLayout(context);
		addView(indicatorLayout, params);
	}
	
	/**
	 * Appends a page view and starts its thumbnail download. Call it in image order to keep
	 * imageViews aligned with images. The loaded bitmap is matched back to its view by thumb URL.
	 */
	void addImage(ImageStore.ImageInfo image) {
		
		ImageView imageView = new ImageView(getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setBackgroundColor(0xffebebeb);
		imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		imageViews.add(imageView);
		pagerAdapter.notifyDataSetChanged();
		// Without a thumb URL the page shows only its background color.
		if (image.thumb != null)
			activityPage.dnImageLoader.dnImg(image.thumb, Utils.getRealPixel2(1080), new ThumbLoadListener(this));
		
		imageView.setOnClickListener(new ThumbClickListener(this));
	}
	
	public int getImageSize() {
		return screenSize;
	}
	
	public void setImages(ArrayList images) {
		this.images.clear();
		this.images.addAll(images);
		
		int n = images.size();
		
		// Only the first three pages are created here; further ones are added while paging.
		if (n > 0)
			addImage((ImageStore.ImageInfo)images.get(0));
			
		if (n > 1)
			addImage((ImageStore.ImageInfo)images.get(1));
			
		if (n > 2)
			addImage((ImageStore.ImageInfo)images.get(2));
		
		// getCount reports imageViews.size(); paging adds the rest one by one.
		pagerAdapter.notifyDataSetChanged();
		updateIndicators();
	}
	
	/**
	 * Builds one dot per image, not per created view, so every dot exists before its page does; a
	 * single image gets no dots. Dot 0 starts highlighted, and each later dot gets a left gap.
	 */
	private void updateIndicators() {
		indicatorLayout.removeAllViews();
		if (images.size() > 1) {
			for (int i = 0; i < images.size(); i++) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = Utils.getRealPixel2(16);
				ImageView indicator = new ImageView(getContext());
				if (i == 0) {
					indicator.setImageResource(2130837725);	
				} else {
					params.leftMargin = Utils.getRealPixel2(10);
					indicator.setImageResource(2130837724);
				}
				indicatorLayout.addView(indicator, params);
			}
		}
	}
}
