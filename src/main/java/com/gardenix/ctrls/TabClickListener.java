package com.gardenix.ctrls;

import android.view.View;

/**
 * A click on a tab selects it and tells the change-page listener its index.
 */
class TabClickListener implements View.OnClickListener {
	final ViewPagerIndicator indicator;
	private final int index;

	TabClickListener(ViewPagerIndicator indicator, int index) {
		this.indicator = indicator;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		indicator.setCurItem(index);
		if (indicator.onChangePageListener != null) {
			indicator.onChangePageListener.onChange(index);
		}
	}
}
