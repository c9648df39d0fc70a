/*
 * Tracks one line of a flow layout while views are added to it. Along the main axis it keeps the
 * start and end of the span of the last added view. Across it, it keeps the line's thickness and
 * the largest leading cross spacing. hasRoomFor checks whether a measured view still fits within
 * maxSize, and the setters shift these positions so that each derived distance is kept.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class FlowLayoutLine {
	final FlowLayout flowLayout;
	/**
	 * Views in this line, in placement order; getViews hands out this live list.
	 */
	final List views;
	private int mainStart;
	private int mainEnd;
	private int crossSize;
	private int crossOffset;
	private final int maxSize;
	private final LayoutConfiguration layoutConfig;
	/**
	 * Two extra spacing totals that the line only accumulates through addSpacingA and addSpacingB
	 * and reports through their getters.
	 */
	private int spacingA;
	private int spacingB;

	public FlowLayoutLine(FlowLayout fl, int maxSize,
			LayoutConfiguration config) {
		flowLayout = fl;
		views = new ArrayList();
		spacingA = 0;
		spacingB = 0;
		this.maxSize = maxSize;
		layoutConfig = config;
	}

	public int getSpacingA() {
		return spacingA;
	}

	/**
	 * Keeps the distance between crossSize and crossOffset fixed. For example, crossSize 50 and
	 * offset 10 give k = 40; setting 70 moves the offset to 30.
	 */
	public void setCrossSize(int crossSize) {
		int k = this.crossSize - crossOffset;
		this.crossSize = crossSize;
		crossOffset = crossSize - k;
	}

	/**
	 * Places the view after the current mainEnd, so mainStart and mainEnd then describe this
	 * view's span. For example, mainEnd 100, main spacing 10 and length 40 give mainStart 110 and
	 * mainEnd 150. The cross size and offset only ever grow to the largest seen.
	 */
	public void addView(int i, View view) {
		FlowLayout.LayoutParams layoutparams = (FlowLayout.LayoutParams) view
				.getLayoutParams();
		views.add(i, view);
		mainStart = mainEnd + layoutparams.getMainSpacing();
		mainEnd = mainStart + layoutparams.getMainLength();
		crossSize = Math.max(crossSize, layoutparams.getCrossSpacing() + layoutparams.getCrossLength());
		crossOffset = Math.max(crossOffset, layoutparams.getCrossSpacing());
	}

	public void addView(View view) {
		addView(views.size(), view);
	}

	public int getCrossSize() {
		return crossSize;
	}

	/**
	 * Moves the span to a new start and keeps its length; a span of 110 to 150 moved to 0 becomes
	 * 0 to 40.
	 */
	public void setMainStart(int mainStart) {
		int k = mainEnd - this.mainStart;
		this.mainStart = mainStart;
		mainEnd = mainStart + k;
	}

	/**
	 * Orientation 0 measures width plus left margin, any other orientation height plus top margin.
	 * For example, maxSize 300, mainEnd 150, width 120 and margin 10 need 280 and fit, while width
	 * 150 would need 310 and not fit. The view must already be measured.
	 */
	public boolean hasRoomFor(View view) {
		int k;
		if (layoutConfig.getOrientation() == 0) {
			k = view.getMeasuredWidth();
			k += ((FlowLayout.LayoutParams) view.getLayoutParams()).leftMargin;
		} else {
			k = view.getMeasuredHeight();
			k += ((FlowLayout.LayoutParams) view.getLayoutParams()).topMargin;
		}
		return k + mainEnd <= maxSize;
	}

	public int getMainStart() {
		return mainStart;
	}

	/**
	 * Adds to the running total rather than replacing it; the same goes for addSpacingB.
	 */
	public void addSpacingA(int spacingA) {
		this.spacingA += spacingA;
	}

	public int getSpacingB() {
		return spacingB;
	}

	public void addSpacingB(int spacingB) {
		this.spacingB += spacingB;
	}

	public List getViews() {
		return views;
	}
}
