/*
 * Reports tab taps to the seek bar's button listener with a code: type 0, filter 1, sort 2. The
 * second value is 1 when the tab's Boolean tag is currently false, else 0.
 */
package com.gardenix.ctrls;

import android.view.View;

class SeekBarClickListener implements View.OnClickListener {
	final SeekBar seekBar;

	SeekBarClickListener(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	@Override
	public void onClick(View v) {
		if (v == seekBar.filterTab) {
			// The tag must hold a Boolean; this listener only reports and leaves the tag
			// unchanged.
			Boolean selected = !(Boolean)seekBar.filterTab.getTag();
			if (seekBar.btnClickListener != null)
				seekBar.btnClickListener.onClick(1, selected ? 1 : 0);
		} else if (v == seekBar.sortTab) {
			Boolean selected = !(Boolean)seekBar.sortTab.getTag();
			if (seekBar.btnClickListener != null)
				seekBar.btnClickListener.onClick(2, selected ? 1 : 0);
		} else if (v == seekBar.typeTab) {
			Boolean selected = !(Boolean)seekBar.typeTab.getTag();
			if (seekBar.btnClickListener != null)
				seekBar.btnClickListener.onClick(0, selected ? 1 : 0);
		}
	}
}
