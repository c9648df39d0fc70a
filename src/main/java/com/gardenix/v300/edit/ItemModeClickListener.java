/*
 * Handles clicks on a cell's delete button according to the mode set by CoverItemView.setMode.
 */
package com.gardenix.v300.edit;

import android.view.View;

class ItemModeClickListener implements View.OnClickListener {

	final CoverItemView itemView;
	private final int mode;
	
	ItemModeClickListener(CoverItemView itemView, int mode) {
		this.itemView = itemView;
		this.mode = mode;
	}
	
	@Override
	public void onClick(View v) {
		// Mode 1 does nothing; MODE_DELETE (2) opens the confirmation dialog.
		if (mode != 1)
			itemView.showDeleteConfirm();
	}
	
}
