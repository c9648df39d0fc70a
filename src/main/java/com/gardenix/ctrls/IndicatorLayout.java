/*
 * Row that holds the pager indicator's items. After each measure pass it asks the indicator to
 * update at its current position and offset, so a size change keeps the indicator aligned.
 */
package com.gardenix.ctrls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.LinearLayout;

class IndicatorLayout extends LinearLayout {
	final ViewPagerIndicator indicator;

	IndicatorLayout(ViewPagerIndicator indicator, Context context) {
		super(context);
		this.indicator = indicator;
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		indicator.updatePosition(indicator.currentPosition, indicator.positionOffset, false);
	}
}
