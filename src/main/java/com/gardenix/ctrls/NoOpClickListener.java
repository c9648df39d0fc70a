package com.gardenix.ctrls;

import android.view.View;

/**
 * A click listener whose onClick does nothing, whatever view is clicked.
 */
class NoOpClickListener implements View.OnClickListener {
	final InputPage page;

	NoOpClickListener(InputPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
	}
}
