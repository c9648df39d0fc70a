/*
 * Marks a row gesture as a fling when the finger moved left by more than the layout's minimum
 * distance, with velocity under its maximum.
 */
package com.gardenix.ctrls;

import android.view.GestureDetector;
import android.view.MotionEvent;

class SwipeMenuGestureListener extends GestureDetector.SimpleOnGestureListener {

	final SwipeMenuAdapter.SwipeMenuLayout layout;

	SwipeMenuGestureListener(SwipeMenuAdapter.SwipeMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		layout.isFling = false;
		// Returning true claims the gesture so the detector keeps reporting it; isFling is reset
		// on each new touch.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
		if (e1.getX() - e2.getX() > layout.minFlingDistance
			&& vX < layout.maxFlingVelocity)
		{
			layout.isFling = true;
		}
		return super.onFling(e1, e2, vX, vY);
	}
}
