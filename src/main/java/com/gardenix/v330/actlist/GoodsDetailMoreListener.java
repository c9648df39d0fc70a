/*
 * Click handler for the "more" row; forwards to GoodsDetailTextView.showExtra.
 */
package com.gardenix.v330.actlist;

import android.view.View;

class GoodsDetailMoreListener implements View.OnClickListener {
	final GoodsDetailTextView owner;

	GoodsDetailMoreListener(
			GoodsDetailTextView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showExtra();
	}
}
