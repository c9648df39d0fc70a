package com.gardenix.v300.card;

import android.view.MotionEvent;

/**
 * Looks at each touch event before a DispatchRelativeLayout hands it to its children.
 */
interface DispatchTouchFilter {
	/**
	 * Returns true to swallow the event, false to let the layout dispatch it as usual.
	 */
	boolean onDispatchTouchEvent(MotionEvent ev);
}
