/*
 * A ScrollView that forwards its new vertical scroll offset to one optional listener each time the
 * scroll position changes.
 */
package com.gardenix.v391.findpage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	private MyScrollView.OnScrollListener listener;

	public MyScrollView(Context context) {
		this(context, null);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only the new top offset t is passed on; with no listener set, the scroll just proceeds as
	 * normal.
	 */
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScroll(t);
		}
	}

	/**
	 * Replaces any earlier listener; null stops the callbacks.
	 */
	public void setOnScrollListener(MyScrollView.OnScrollListener listener) {
		this.listener = listener;
	}

	public static interface OnScrollListener {
		public void onScroll(int scrollY);
	}
}
