package com.gardenix.v300.sellercard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out one after another along the main axis (left to right by default) and
 * starts a new line when the next child does not fit. In single-line mode everything stays on
 * one line. Margins of the children count as spacing.
 */
public class FlowLayout extends ViewGroup {
	private final LayoutConfiguration config;
	private final List lines = new ArrayList();

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		config = new LayoutConfiguration(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		config = new LayoutConfiguration(context, attrs);
	}

	public void setSingleLine() {
		config.setSingleLine(true);
		requestLayout();
	}

	public void setOrientation(int orientation) {
		config.setOrientation(orientation);
		requestLayout();
	}

	private boolean horizontal() {
		return config.getOrientation() == 0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int paddingMain = horizontal() ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
		int paddingCross = horizontal() ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
		int mainSpec = horizontal() ? widthMeasureSpec : heightMeasureSpec;
		int mainMode = MeasureSpec.getMode(mainSpec);
		int maxSize = MeasureSpec.getSize(mainSpec) - paddingMain;
		if(mainMode == MeasureSpec.UNSPECIFIED || config.getSingleLine()) {
			maxSize = Integer.MAX_VALUE;
		}

		lines.clear();
		FlowLayoutLine line = new FlowLayoutLine(this, maxSize, config);
		lines.add(line);
		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(
					getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height));
			lp.horizontal = horizontal();
			lp.measuredWidth = child.getMeasuredWidth();
			lp.measuredHeight = child.getMeasuredHeight();
			if(!line.hasRoomFor(child) && line.getViews().size() > 0) {
				line = new FlowLayoutLine(this, maxSize, config);
				lines.add(line);
			}
			line.addView(child);
			lp.mainPos = line.getMainStart();
		}

		int mainLength = 0;
		int crossLength = 0;
		int spacing = (int) config.getLineSpacing();
		int size = lines.size();
		for(int i = 0; i < size; i++) {
			FlowLayoutLine l = (FlowLayoutLine) lines.get(i);
			List views = l.getViews();
			if(views.size() > 0) {
				View last = (View) views.get(views.size() - 1);
				LayoutParams lp = (LayoutParams) last.getLayoutParams();
				mainLength = Math.max(mainLength, lp.mainPos + lp.getMainLength());
			}
			for(int j = 0; j < views.size(); j++) {
				((LayoutParams) ((View) views.get(j)).getLayoutParams()).crossPos = crossLength;
			}
			crossLength += l.getCrossSize();
			if(i < size - 1) {
				crossLength += spacing;
			}
		}

		mainLength += paddingMain;
		crossLength += paddingCross;
		if(horizontal()) {
			setMeasuredDimension(resolveSize(Math.max(mainLength, getSuggestedMinimumWidth()), widthMeasureSpec),
					resolveSize(Math.max(crossLength, getSuggestedMinimumHeight()), heightMeasureSpec));
		} else {
			setMeasuredDimension(resolveSize(Math.max(crossLength, getSuggestedMinimumWidth()), widthMeasureSpec),
					resolveSize(Math.max(mainLength, getSuggestedMinimumHeight()), heightMeasureSpec));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getChildCount();
		for(int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if(child.getVisibility() == GONE) {
				continue;
			}
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int x;
			int y;
			if(horizontal()) {
				x = getPaddingLeft() + lp.mainPos;
				y = getPaddingTop() + lp.crossPos + lp.topMargin;
			} else {
				x = getPaddingLeft() + lp.crossPos + lp.leftMargin;
				y = getPaddingTop() + lp.mainPos;
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new LayoutParams(getContext(), attrs);
	}

	@Override
	protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p);
	}

	/**
	 * Margin layout params; along the main axis the leading margin is the spacing before the
	 * child and the trailing margin belongs to the child's length, across it likewise.
	 */
	public static class LayoutParams extends ViewGroup.MarginLayoutParams {
		boolean horizontal = true;
		int measuredWidth;
		int measuredHeight;
		int mainPos;
		int crossPos;

		public LayoutParams(int width, int height) {
			super(width, height);
		}

		public LayoutParams(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		int getMainSpacing() {
			return horizontal ? leftMargin : topMargin;
		}

		int getMainLength() {
			return horizontal ? measuredWidth + rightMargin : measuredHeight + bottomMargin;
		}

		int getCrossSpacing() {
			return horizontal ? topMargin : leftMargin;
		}

		int getCrossLength() {
			return horizontal ? measuredHeight + bottomMargin : measuredWidth + rightMargin;
		}
	}
}
