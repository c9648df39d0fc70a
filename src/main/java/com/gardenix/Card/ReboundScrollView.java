/*
 * Extends ScrollView so vertical scrolling is damped and can overshoot the content by up to 200
 * pixels, and reports each scroll position change to an optional listener. overScrollBy halves
 * each vertical step unless that step lands exactly on the top or bottom edge.
 */
package com.gardenix.Card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ReboundScrollView  extends ScrollView {
	public ReboundScrollView(Context context) {
		super(context);
	}

	public ReboundScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReboundScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * When null, scroll changes are handled by ScrollView alone with no callback.
	 */
	public OnScrollChangedListener mOnScrollChangedListener;
	/** 阻尼系数 */
	private static final float DAMPING_FACTOR = 0.5f;
	/** 最大回弹范围 */
	private static final int MAX_OVER_SCROLL_DISTANCE = 200;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null)
			mOnScrollChangedListener.onScrollChanged(l, t, oldl, oldt);

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		// Example with scrollRangeY 500 and scrollY 490: deltaY 10 lands on 500 and passes
		// unchanged, while deltaY 20 is halved to 10. Both branches use 200 as the overscroll
		// limit, whatever the caller passed.
		if (scrollY + deltaY == 0 || scrollY - scrollRangeY + deltaY == 0)
			return super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, MAX_OVER_SCROLL_DISTANCE, isTouchEvent);// 刚好滑到顶部或底部时按原距离滑动

		return super.overScrollBy(deltaX, (int) (deltaY * DAMPING_FACTOR), scrollX,
				scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, MAX_OVER_SCROLL_DISTANCE, isTouchEvent);// 否则让Y轴的滑动距离减半
	}

	public void setOnScrollChangedListener(
			OnScrollChangedListener mOnScrollChangedListener) {
		this.mOnScrollChangedListener = mOnScrollChangedListener;
	}

	public interface OnScrollChangedListener {
		/**
		 * 监听
		 * 
		 * @param l
		 *            X轴当前位置
		 * @param t
		 *            Y轴当前位置
		 * @param oldl
		 *            原X轴位置
		 * @param oldt
		 *            原Y轴位置
		 */
		public void onScrollChanged(int l, int t, int oldl, int oldt);

	}

	public interface dispatchTouchEventListener {

		boolean dispatchTouchEvent(MotionEvent ev);
	}

}
