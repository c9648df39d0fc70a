/*
 * A BasePage that shows a sequence of intro images in a HelpPager built without dots. Only the
 * Context-only constructor builds the layout; the other two leave helpPager null, so the
 * page-adding methods need the first constructor. finishIntro runs either when paging past the
 * last image or from an IntroImagePage button. It removes the pager and then runs the complete
 * listener.
 */
package com.gardenix.common.intropage;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardenix.framework.BasePage;

public class IntroViewPager extends BasePage {
	private HelpPager helpPager;
	private Runnable completeListener;
	/**
	 * The override stores the colour instead of painting this view, and each page takes it when
	 * created, so set it before adding images. The default 0xffffff has zero alpha, so pages stay
	 * transparent.
	 */
	private int backgroundColor = 0xffffff;
	@Override
	public void setBackgroundColor(int color) {
		backgroundColor = color;
	}
	
	public IntroViewPager(Context context) {
		super(context);
		initLayout(context);
	}
	
	public IntroViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IntroViewPager(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setCompleteListener(Runnable r) {
		completeListener = r;
	}
	
	/**
	 * Each drawable becomes a full-bleed FIT_XY ImageView appended after any existing pages; a
	 * null or empty array adds nothing.
	 */
	public void setIntorImage(int[] drawables) {
		if (drawables != null && drawables.length > 0) {
			for (int i = 0; i < drawables.length; i++) {
				ImageView iv = new ImageView(getContext());
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(drawables[i]);
				iv.setBackgroundColor(backgroundColor);
				helpPager.AddPage(iv);
			}
		}
	}
	
	/**
	 * Same as setIntorImage, but each page is an IntroImagePage that carries its own finish
	 * button.
	 */
	public void setIntorImagePai(int[] drawables) {
		if (drawables != null && drawables.length > 0) {
			for (int i = 0; i < drawables.length; i++) {
				IntroImagePage iv = new IntroImagePage(this, getContext());
				iv.setImage(drawables[i]);
				iv.setBackgroundColor(backgroundColor);
				helpPager.AddPage(iv);
			}
		}
	}
	
	public void setPagePositionCallback(HelpPager.PagePositionCallback callback) {
		helpPager.setPagePositionCallback(callback);
	}
	
	private void initLayout(Context context) {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		RelativeLayout bodyView = new RelativeLayout(context);
		addView(bodyView, layoutParams);
		layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		helpPager = new HelpPager(context);
		// Must be cleared before InitData, which is the only place the dot row is created.
		helpPager.p_hasDot = false;
		helpPager.InitData(new IntroFinishCallback(this));
		helpPager.setLayoutParams(layoutParams);
		bodyView.addView(helpPager);
	}
	
	/**
	 * Clears and removes the pager before running completeListener, so the listener sees the intro
	 * already torn down.
	 */
	final void finishIntro() {
		helpPager.ClearAll();
		removeView(helpPager);
		if (completeListener != null) {
			completeListener.run();
		}
	}
	
	@Override
	public void onClose() {
		super.onClose();
		
	}
	
	@Override
	public void onRestore() {
		
	}
	
	@Override
	public boolean onBack() {
		return false;
	}
	
	@Override
	public boolean onActivityKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public boolean onActivityKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public boolean onActivityResult_2(int requestCode, int resultCode,
			Intent data) {
		return false;
	}
}
