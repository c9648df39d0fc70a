/*
 * Wraps an ImgScroller with an overlay image and a row of position dots at the bottom center, and
 * forwards playback, close and touch settings to it. When the scroller switches images, its
 * listener redraws the dots and reports the new index to imageSwitchListener. setImages redraws
 * the dots directly with position 0 as current.
 */
package com.gardenix.v300.hot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gardenix.utils.Utils;

import java.util.ArrayList;

public class ImgScrollerHolder extends FrameLayout{
	private ImgScroller scroller;
	private LinearLayout indicatorLayout;
	private ImageView roundCover;
	ImgScrollerHolder.ImageSwitchListener imageSwitchListener;
	View.OnClickListener clickListener;
	private ArrayList imgUrls = new ArrayList();
	
	public ImgScrollerHolder(Context context) {
		super(context);
		initViews(context);
	}
	
	public ImgScrollerHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
	}
	
	public ImgScrollerHolder(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initViews(context);
	}
	
	/**
	 * Rebuilds the dot row from scratch on every call. Nothing is shown for zero or one image, and
	 * a position past the end is clamped to the last dot: count 4 with curPos 6 marks dot 3. The
	 * current dot uses a different resource from the others, and the dots are 15 scaled pixels
	 * apart.
	 */
	final void updateIndicator(int count, int curPos){
		indicatorLayout.removeAllViews();
		if (count > 1){
			if (curPos >= count) curPos = count - 1;
			for(int i = 0; i < count; i++){
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(-2, -2);
				if (i > 0)
					llp.leftMargin = Utils.getRealPixel2(15);
				
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.CENTER);
				if (i != curPos)
					iv.setImageResource(2130837724);
				else
					iv.setImageResource(2130837725);
				
				indicatorLayout.addView(iv, llp);
			}
		}
	}
	
	/**
	 * Children are added in drawing order: scroller at the back, the cover over it, and the dots
	 * on top.
	 */
	private void initViews(Context context){
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scroller = new ImgScroller(context);
		scroller.setScaleType(ImageView.ScaleType.FIT_XY); //总是充满
		addView(scroller, flp);
		
		flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		roundCover = new ImageView(context);
		roundCover.setBackgroundResource(2130837523);
		addView(roundCover, flp);
		
		flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		flp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		flp.bottomMargin = Utils.getRealPixel(20);
		indicatorLayout = new LinearLayout(context);
		indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(indicatorLayout, flp);
		
		//更新标识
		scroller.setOnImageSwitchListener(new ImgScroller.OnImageSwitchListener() {
			
			@Override
			public void onSwitch(int nImage, int curIndex) {
				updateIndicator(nImage, curIndex);
				if (imageSwitchListener != null)
					imageSwitchListener.onImageSwitch(curIndex);
			}
		});
	}
	
	public void addImgUrl(String url) {
		imgUrls.add(url);
		
	}
	
	public void close(){
		scroller.close();
	}
	
	/**
	 * Passing true stops the scroller from asking its parent not to intercept touches during a
	 * drag.
	 */
	public void digestInterceptTouchEvent(boolean disallow){
		scroller.disallowInterceptTouchEvent(disallow);
	}
	
	/**
	 * Index of the image on screen.
	 */
	public int getCurrentIndex(){
		return scroller.currentIndex;
	}
	
	public void play(){
		scroller.play();
	}
	
	public void setImageSwitchListener(ImgScrollerHolder.ImageSwitchListener l){
		imageSwitchListener = l;
	}
	
	public void setImages(String[] _urls) {
		if(_urls != null){
			scroller.setImages(_urls);
			updateIndicator(_urls.length, 0);
		}
	}
	
	/**
	 * The scroller reports taps with a null view, so this wrapper passes the holder itself to the
	 * caller's listener.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
		scroller.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (clickListener != null)
					clickListener.onClick(ImgScrollerHolder.this);
			}
		});
	}
	
	/**
	 * Shows or removes the overlay drawn over the images.
	 */
	public void setRoundCover(boolean flag){
		if (flag)
			roundCover.setVisibility(VISIBLE);
		else
			roundCover.setVisibility(GONE);
	}
	
	public void stop(){
		scroller.stop();
	}
	

	public static interface ImageSwitchListener {
		public void onImageSwitch(int currentSelectedIndex);
	}
}
