/*
 * Runs on the timer thread and posts the picker's scroll step to its handler.
 */
package com.gardenix.ctrls;

import java.util.TimerTask;

class PickerTimerTask extends TimerTask {

	final PickerCtrl picker;

	PickerTimerTask(PickerCtrl picker) {
		this.picker = picker;
	}

	public void run() {
		picker.handler.post(picker.scrollRunnable);
	}
}
