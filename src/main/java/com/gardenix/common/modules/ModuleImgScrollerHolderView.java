/*
 * A banner carousel. An ImgScroller fills the frame, and on top of it, in this order, sit a round
 * cover overlay, a dim title backdrop, a bottom row of indicator bars and a centred title.
 * setBanners copies the banner list and passes its image URLs to setImages, which loads the
 * scroller and rebuilds the bars with the first one selected; the first title is then shown. A
 * ModuleImgScrollerSwitchListener built with this view is registered for image switches. play,
 * stop, close and disallowInterceptTouchEvent pass straight through to the scroller.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.v300.hot.ImgScroller;
import com.gardenix.v300.hot.ImgScrollerHolder;

import java.util.ArrayList;
import java.util.List;

public class ModuleImgScrollerHolderView extends FrameLayout implements ICtrl{
	private ImgScroller scroller;
	private LinearLayout indicatorLayout;
	private TextView countText;
	private TextView titleView;
	private ImageView roundCover;
	private View titleBackground;
	private GradientDrawable selectedDot;
	private GradientDrawable unselectedDot;
	ImgScrollerHolder.ImageSwitchListener imageSwitchListener;
	View.OnClickListener clickListener;
	ArrayList<BannerInfo> banners = new ArrayList<>();
	/**
	 * Stays -1 until setBanners succeeds and sets it to 0.
	 */
	int currentIndex = -1;
	
	public ModuleImgScrollerHolderView(Context context) {
		super(context);
		initViews(context);
	}
	
	public ModuleImgScrollerHolderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public ModuleImgScrollerHolderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	/**
	 * An index at or past the end leaves the title text unchanged. Both that case and a null or
	 * empty title hide the dark backdrop.
	 */
	void updateTitle(int index) {
		boolean show = false;
		if (banners != null && index < banners.size()) {
			BannerInfo info = banners.get(index);
			titleView.setText(info.title);
			if (info.title != null && info.title.length() > 0) {
				show = true;
			}
		}
		titleBackground.setVisibility(show?View.VISIBLE:View.GONE);
	}
	
	final void updateIndicators(int count, int selectedIndex) {
		indicatorLayout.removeAllViews();
		if (count < 1) {
			return;
		}
		// The selection is clamped to the last bar. For example, count 3 with selectedIndex 5
		// highlights bar 2. A negative index highlights none.
		if (selectedIndex >= count) {
			selectedIndex = count - 1;
		}
		for (int i = 0; i < count; i++) {
			// Each bar is 20 by 8 scaled units, with a 16-unit gap before every bar except the
			// first. For example, three bars span 3*20 + 2*16 = 92 units.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getRealPixel2(20), Utils.getRealPixel2(8));
			if (i > 0) {
				params.leftMargin = Utils.getRealPixel2(16);
			}
			View indicator = new View(getContext());
			if (i != selectedIndex) {
				// The same two drawables are shared as backgrounds by every bar.
				indicator.setBackgroundDrawable(unselectedDot);
			} else {
				indicator.setBackgroundDrawable(selectedDot);
			}
			indicatorLayout.addView(indicator, params);
		}
	}
	
	private void initViews(Context context) {
		{
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			FrameLayout layout = new FrameLayout(context);
			addView(layout, params);
			
			{			
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				scroller = new ImgScroller(context);
				scroller.setScaleType(ScaleType.FIT_XY);
				layout.addView(scroller, params1);
			}
			
			//round cover
			{
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				roundCover = new ImageView(context);
				layout.addView(roundCover, params1);
			}
			{
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
				titleBackground = new View(context);
				titleBackground.setBackgroundColor(0x66000000);
				layout.addView(titleBackground, params1);
				titleBackground.setVisibility(View.GONE);
			}
			
			{
				selectedDot = new GradientDrawable();
				selectedDot.setColor(0xFFFF6A6E);
				// Raw pixel radius, not scaled through getRealPixel2 like the bar sizes.
				selectedDot.setCornerRadius(8);
				
				unselectedDot = new GradientDrawable();
				unselectedDot.setColor(0xFFFFFFFF);
				unselectedDot.setCornerRadius(8);
				// Alpha 128 of 255 makes unselected bars roughly half-transparent white.
				unselectedDot.setAlpha(128);
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params1.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
				params1.bottomMargin = Utils.getRealPixel2(20);
				indicatorLayout = new LinearLayout(context);
				layout.addView(indicatorLayout, params1);
				{
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					countText = new TextView(context);
					countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
					countText.setTextColor(0xFFFFFFFF);
					indicatorLayout.addView(countText, params2);
				}
			}
			
			scroller.setOnImageSwitchListener(new ModuleImgScrollerSwitchListener(this));
			{
				FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				params1.gravity = Gravity.CENTER_HORIZONTAL;
				params1.topMargin = Utils.getRealPixel2(80);
				titleView = new TextView(context);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				titleView.setTextColor(0xFFFFFFFF);
				layout.addView(titleView, params1);
			}
		}
		
		// This calls the override below, which never calls super. The frame itself therefore gets
		// no listener: the scroller gets a ModuleImgScrollerItemClickListener, and the given
		// listener is only stored in clickListener.
		setOnClickListener(new ModuleImgScrollerClickListener(this));
	}
	
	public void close() {
		scroller.close();
	}
	
	public void disallowInterceptTouchEvent(boolean disallowIntercept) {
		scroller.disallowInterceptTouchEvent(disallowIntercept);
	}
	
	public void play() {
		scroller.play();
	}
	
	public void setBanners(List<BannerInfo> banners) {
		// A null or empty list is ignored, and the previous banners stay in place.
		if (banners == null || banners.size() == 0) {
			return;
		}
		this.banners.clear();
		this.banners.addAll(banners);
		String[] urls = new String[banners.size()];
		for (int i = 0; i < banners.size(); i++) {
			urls[i] = banners.get(i).imageUrl;
		}
		setImages(urls);
		updateTitle(0);
		// Set after the title update, so the view starts on banner 0.
		currentIndex = 0;
	}
	
	public void setImageSwitchListener(ImgScrollerHolder.ImageSwitchListener listener) {
		this.imageSwitchListener = listener;;
	}
	
	public void setImages(String[] path) {
		// Called directly, this resets the indicators to the first bar but leaves banners and the
		// title as they were.
		if (path == null) {
			return;
		}
		scroller.setImages(path);
		updateIndicators(path.length, 0);
	}
	
	@Override
	public void setOnClickListener(OnClickListener listener) {
		clickListener = listener;
		scroller.setOnClickListener(new ModuleImgScrollerItemClickListener(this));
	}

	public void setRoundCover(boolean show) {
		if (show)
			roundCover.setVisibility(View.VISIBLE);
		else
			roundCover.setVisibility(View.GONE);
	}
	
	public void setTitle(String text) {
		titleView.setText(text);
	}
	
	public void stop() {
		scroller.stop();
	}
}
