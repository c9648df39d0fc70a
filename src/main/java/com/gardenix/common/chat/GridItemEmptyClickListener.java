/*
 * Click listener for grid cells whose onClick does nothing.
 */
package com.gardenix.common.chat;

import android.view.View;

class GridItemEmptyClickListener implements View.OnClickListener {

	final GridImageItemView item;

	GridItemEmptyClickListener(GridImageItemView i) {
		item = i;
	}

	@Override
	public void onClick(View v) {
	}
}
