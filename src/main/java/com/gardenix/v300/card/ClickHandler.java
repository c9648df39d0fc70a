/*
 * Animates SwitchButton's thumb toward the side already stored in its side field. Each tick moves
 * offset one step toward 0 (left) or the track end (right), clamps it there and redraws. The
 * finish snaps offset exactly to that end.
 */
package com.gardenix.v300.card;

import android.os.CountDownTimer;

import com.gardenix.Yue.PLog;

class ClickHandler extends CountDownTimer {
	final SwitchButton switchButton;
	private final int step;

	ClickHandler(SwitchButton switchButton, long millisInFuture, long countDownInterval, int step) {
		super(millisInFuture, countDownInterval);
		this.switchButton = switchButton;
		this.step = step;
	}

	@Override
	public void onFinish() {
		if (switchButton.side == SwitchButton.SIDE_LEFT) {
			switchButton.offset = 0;
		}
		else {
			// The track end is the view width minus the thumb bitmap width, which is the thumb's
			// rightmost x.
			switchButton.offset = switchButton.getWidth() - switchButton.bitmap.getWidth();
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
		PLog.out("millisUntilFinished == " + millisUntilFinished);
		if (switchButton.side == SwitchButton.SIDE_LEFT) {
			switchButton.offset -= step;
			if (switchButton.offset <= 0) {
				switchButton.offset = 0;
			}
		}
		else {
			int width = switchButton.getWidth() - switchButton.bitmap.getWidth();
			switchButton.offset += step;
			if (switchButton.offset >= width) {
				switchButton.offset = width;
			} 
		}
		switchButton.invalidate();
	}

}
