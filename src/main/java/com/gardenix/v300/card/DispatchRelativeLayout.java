package com.gardenix.v300.card;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose touch events pass a DispatchTouchFilter first; an event the filter takes
 * goes no further.
 */
class DispatchRelativeLayout extends RelativeLayout {
	private DispatchTouchFilter filter;

	DispatchRelativeLayout(Context context) {
		super(context);
	}

	void setOnDispatchTouchEvent(DispatchTouchFilter filter) {
		this.filter = filter;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (filter != null && filter.onDispatchTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
