package com.gardenix.v300.card;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ScrollView that reports every scroll change to one optional listener.
 */
public class ScrollView extends android.widget.ScrollView {

	private ScrollView.OnScrollChangedListener onScrollChangedListener;

	public ScrollView(Context context) {
		super(context);
	}

	public ScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only one listener is kept; null turns reporting off.
	 */
	public void setOnScrollChangedListener(ScrollView.OnScrollChangedListener listener) {
		onScrollChangedListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (onScrollChangedListener != null) {
			onScrollChangedListener.onScrollChanged(l, t, oldl, oldt);
			onScrollChangedListener.onScrollChanged(this, t);
			onScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	/**
	 * Scroll callback. Each form gets every change; a listener overrides the one it needs: the new
	 * and old offsets, the view with the new vertical offset, or the view with all offsets.
	 */
	public static interface OnScrollChangedListener {
		default void onScrollChanged(int l, int t, int oldl, int oldt) {
		}

		default void onScrollChanged(ScrollView view, int offsetY) {
		}

		default void onScrollChanged(ScrollView view, int l, int t, int oldl, int oldt) {
		}
	}
}
