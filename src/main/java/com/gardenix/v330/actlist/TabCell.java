/*
 * Draws one tab: a centred label, dividers on all four sides that are 1 pixel after scaling, and a
 * 3-pixel scaled bar at the top. select and deselect switch between two looks by toggling the top
 * and bottom dividers, the bar, the text color and the background. The side dividers are separate
 * and are only turned on, by showSideDividers. The constructor leaves the cell exactly as deselect
 * would, so no deselect call is needed before first use.
 */
package com.gardenix.v330.actlist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardenix.utils.Utils;

class TabCell extends RelativeLayout {
	final ActivityDetailPage page;
	private View leftDivider, rightDivider;
	private View topDivider, bottomDivider;
	private View selectedBar;
	private TextView label;
	
	public TabCell(ActivityDetailPage page, Context context) {
		super(context);
		this.page = page;
		initViews(context);
	}

	private void initViews(Context context) {
		setBackgroundColor(0xfffbfbfb);
		
		// Each child replaces page.relativeParams with fresh params before its addView.
		page.relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), RelativeLayout.LayoutParams.MATCH_PARENT);
		page.relativeParams.addRule(ALIGN_PARENT_LEFT);
		leftDivider = new View(context);
		leftDivider.setBackgroundColor(0xffdddddd);
		leftDivider.setVisibility(View.GONE);
		addView(leftDivider, page.relativeParams);
		
		page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		page.relativeParams.addRule(ALIGN_PARENT_TOP);
		topDivider = new View(context);
		topDivider.setBackgroundColor(0xffdddddd);
		addView(topDivider, page.relativeParams);
		
		page.relativeParams = new RelativeLayout.LayoutParams(Utils.getRealPixel2(1), RelativeLayout.LayoutParams.MATCH_PARENT);
		page.relativeParams.addRule(ALIGN_PARENT_RIGHT);
		rightDivider = new View(context);
		rightDivider.setBackgroundColor(0xffdddddd);
		rightDivider.setVisibility(View.GONE);
		addView(rightDivider, page.relativeParams);
		
		page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(1));
		page.relativeParams.addRule(ALIGN_PARENT_BOTTOM);
		bottomDivider = new View(context);
		bottomDivider.setBackgroundColor(0xffdddddd);
		addView(bottomDivider, page.relativeParams);
		
		// The bar shares the top edge with topDivider and, added later, draws over it.
		page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(3));
		page.relativeParams.addRule(ALIGN_PARENT_TOP);
		selectedBar = new View(context);
		selectedBar.setBackgroundColor(0xff333333);
		selectedBar.setVisibility(View.GONE);
		addView(selectedBar, page.relativeParams);
		
		// The label is added last, so it draws above the dividers and the bar.
		page.relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		page.relativeParams.addRule(CENTER_IN_PARENT);
		label = new TextView(context);
		label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(0xff666666);
		addView(label, page.relativeParams);
	}
	
	/**
	 * Nothing here hides the side dividers again, so once shown they stay.
	 */
	public void showSideDividers() {
		leftDivider.setVisibility(View.VISIBLE);
		rightDivider.setVisibility(View.VISIBLE);
	}
	
	public void setLabel(String text) {
		label.setText(text);
	}
	
	/**
	 * TabBar.setTabs calls this on tab 0. It is the reverse of deselect, which restores the
	 * constructor's look.
	 */
	public void select() {
		topDivider.setVisibility(View.GONE);
		selectedBar.setVisibility(View.VISIBLE);
		bottomDivider.setVisibility(View.GONE);
		label.setTextColor(0xff333333);
		setBackgroundColor(0xffffffff);
	}
	
	public void deselect() {
		topDivider.setVisibility(View.VISIBLE);
		selectedBar.setVisibility(View.GONE);
		bottomDivider.setVisibility(View.VISIBLE);
		label.setTextColor(0xff666666);
		setBackgroundColor(0xfffbfbfb);
	}
}
