package com.gardenix.common.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tints a dialog button while it is pressed.
 */
class DialogTouchListener implements View.OnTouchListener {
	final BottomDialog dialog;

	DialogTouchListener(BottomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundColor(0xffe5e5e5);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.setBackgroundColor(0xffffffff);
			break;
		}
		// the click listener still gets the touch
		return false;
	}
}
