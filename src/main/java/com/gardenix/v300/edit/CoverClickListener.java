/*
 * Opens the owner's upload page when a cover image is tapped.
 */
package com.gardenix.v300.edit;

import android.view.View;

class CoverClickListener implements View.OnClickListener {

	final CoverItemView itemView;
	CoverClickListener(CoverItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onClick(View v) {
		itemView.owner.openUploadPage(itemView.getContext());
	}
}
