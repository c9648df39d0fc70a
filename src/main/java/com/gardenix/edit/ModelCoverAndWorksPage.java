/*
 * Hosts a single CoverAndWorkItem inside a vertical LinearLayout within a ScrollView that has no
 * scrollbar or fading edge. Every public method forwards straight to that item, so all cover,
 * works-image and user-info state lives in it rather than here.
 */
package com.gardenix.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class ModelCoverAndWorksPage extends FrameLayout {
	private ScrollView scrollView;
	private CoverAndWorkItem coverItem;
	
	private boolean hasInfo = false;
	
	private final String tag = "ModelCoverAndWorksPage";
	
	public ModelCoverAndWorksPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public ModelCoverAndWorksPage(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	public ModelCoverAndWorksPage(Context context) {
		super(context);
		initViews(context);
	}
	
	/**
	 * Every constructor calls this method, so coverItem is set before any forwarding method can
	 * run.
	 */
	private void initViews(Context context) {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		scrollView = new ScrollView(context);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setFadingEdgeLength(0);
		addView(scrollView, lp);
		
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		// A ScrollView accepts only one direct child, so mainLayout wraps the content.
		scrollView.addView(mainLayout);
		
		FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		coverItem = new CoverAndWorkItem(context);
		mainLayout.addView(coverItem, flp);
	}
	
	public void addWorkImage(Bitmap bitmap, String sc) {
		coverItem.addWorkImage(bitmap,sc);
	}
	
	public boolean infoIsEmpty() {
		return coverItem.infoIsEmpty();
	}
	
	public void initWorksPicPosition () {
		coverItem.initWorksPicPosition();
	}
	
	/**
	 * Recycling is done entirely by coverItem; afterwards its bitmaps should not be drawn.
	 */
	public void recyleAllBitmap () {
		coverItem.recyleAllBitmap();
	}
	
	/*** 设置背景*/
	public void setBgColor(int bgColor) {
		coverItem.setBgColor(bgColor);
	}
	
	/**
	 * The cover and works setters pass their bitmaps on unchanged; any scaling or storage is up to
	 * coverItem.
	 */
	public void setCoverImage (Bitmap bitmap) {
		coverItem.setCoverImage(bitmap);
	}
	
	public void setCoverTipsText (String cover_string) {
		coverItem.setCoverTipsText(cover_string);
	}
	
	public void setEditUserInfo(EditUserInfo info) {
		coverItem.setEditUserInfo(info);
	}
	
	public void setWorksBitmap (Bitmap bitmap, String path) {
		coverItem.setWorksBitmap(bitmap, path);
	}
}
