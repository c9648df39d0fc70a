/*
 * Banner carousel that stacks an ImgScroller, a round cover, a translucent dark overlay, a bottom
 * "n/total" counter and a top title. setBanners pulls image URLs and titles from BannerInfo
 * entries and hands the URLs to the scroller. Image switches come back through
 * ImgScrollerSwitchListener, and clicks on the scroller go through ImgScrollerClickListener, which
 * holds this view and can reach the listener saved by setOnClickListener. play, stop and close are
 * passed straight to the scroller.
 */
package com.gardenix.v300.index;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.ImgScroller;
import com.gardenix.v300.hot.ImgScrollerHolder.ImageSwitchListener;

import java.util.ArrayList;
import java.util.List;

public class ImgScrollerHolder extends FrameLayout {
	private ImgScroller scroller;
	private TextView indicatorText;
	private LinearLayout indicatorLayout;
	TextView titleView;
	private ImageView roundCover;
	private ArrayList imgUrls = new ArrayList();
	ImageSwitchListener imageSwitchListener;
	
	List bannerTitles;
	OnClickListener onClickListener;

	public ImgScrollerHolder(Context context) {
		super(context);
		initViews(context);
	}
	
	public ImgScrollerHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews (context);
	}

	public ImgScrollerHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews (context);
	}

	/**
	 * Shows a one-based position: index 0 of 5 images reads "1/5".
	 */
	final void updateIndicator(int total, int index) {
		indicatorText.setText((index + 1) + "/" + total);
	}
	
	private void initViews(Context context) {
		FrameLayout.LayoutParams fl;
		
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scroller = new ImgScroller(context);
		scroller.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(scroller, fl);
		
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		roundCover = new ImageView(context);
		addView(roundCover, fl);
		
		// Children draw in the order added, so this 0x66-alpha black overlay darkens the scroller
		// and round cover, while the counter and title added later stay above it.
		fl = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		View coverView = new View(context);
		coverView.setBackgroundColor(0x66000000);
		addView(coverView, fl);
		
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.BOTTOM | Gravity.CENTER;
		fl.bottomMargin = Utils.getRealPixel2(20);
		indicatorLayout = new LinearLayout(context);
		addView(indicatorLayout, fl);
		
		LinearLayout.LayoutParams ll;
		ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		indicatorText = new TextView(context);
		indicatorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		indicatorText.setTextColor(Color.WHITE);
		indicatorLayout.addView(indicatorText, ll);
		// Registered here so switches reported by the scroller reach this holder.
		scroller.setOnImageSwitchListener(new ImgScrollerSwitchListener(this));
		
		fl = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl.gravity = Gravity.CENTER_HORIZONTAL;
		fl.topMargin = Utils.getRealPixel2(80);
		titleView = new TextView(context);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		titleView.setTextColor(Color.WHITE);
		addView(titleView, fl);
		
		
	}
	
	public void addImgUrl(String url) {
		imgUrls.add(url);
	}
	
	public void close() {
		scroller.close();
	}
	
	public void play() {
		scroller.play();
	}
	
	/**
	 * Rebuilds bannerTitles on each call and keeps it aligned with urls: three banners give
	 * urls[0..2] and three titles, and the first title is shown at once; an empty list leaves the
	 * old title in place.
	 */
	public void setBanners(List banners) {
		bannerTitles = new ArrayList();
		String[] urls = new String[banners.size()];
		for(int i = 0; i < banners.size(); ++i) {
			urls[i] = ((BannerInfo)banners.get(i)).imageUrl;
			bannerTitles.add(((BannerInfo)banners.get(i)).title);
		}
		if (bannerTitles.size() > 0) {
			titleView.setText((CharSequence)bannerTitles.get(0));
		}
		setImages(urls);
	}
	
	public void setImageSwitchListener(ImageSwitchListener l) {
		imageSwitchListener = l;
	}
	
	/**
	 * A null array is ignored; otherwise the counter resets to the first image.
	 */
	public void setImages(String[] urls) {
		if (urls != null) {
			scroller.setImages(urls);
			updateIndicator(urls.length, 0);
		}
	}
	
	// Keeps the listener and lets the inner scroller report its clicks to it
	@Override
	public void setOnClickListener(OnClickListener l) {
		// super is not called, so the listener is not attached to this FrameLayout; each call also
		// installs a new ImgScrollerClickListener on the scroller.
		onClickListener = l;
		scroller.setOnClickListener(new ImgScrollerClickListener(this));
	}
	
	public void setRoundCover(boolean round) {
		if (round) {
			roundCover.setVisibility(View.VISIBLE);
		} else {
			roundCover.setVisibility(View.GONE);
		}
	}
	
	public void setTitle(String title) {
		titleView.setText(title);
	}
	
	public void stop() {
		scroller.stop();
	}
}
