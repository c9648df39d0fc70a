package com.gardenix.Yue;

import android.view.MotionEvent;
import android.view.View;

import com.gardenix.utils.Utils;

/**
 * Turns the intro pages with a horizontal swipe: right to left shows the next page (past the
 * last one the intro ends), left to right the previous one; one page per gesture.
 */
class IntroTouchListener implements View.OnTouchListener {
	final IntroPage introPage;
	private float downX;

	IntroTouchListener(IntroPage page) {
		introPage = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			introPage.shown = false;
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_UP:
			if (!introPage.shown) {
				float dx = event.getX() - downX;
				int minDistance = Utils.getRealPixel2(60);
				if (dx < -minDistance) {
					introPage.shown = true;
					introPage.nextPage();
				} else if (dx > minDistance) {
					introPage.shown = true;
					introPage.previousPage();
				}
			}
			break;
		}
		return true;
	}
}
