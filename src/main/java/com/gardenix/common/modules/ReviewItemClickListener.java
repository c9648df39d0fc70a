/*
 * On a tap, opens the review item's moreLink through the Main singleton; while that link is null
 * the tap is ignored.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;

class ReviewItemClickListener implements View.OnClickListener {
	final ModuleReviewListAdapter.ReviewItem item;
	
	ReviewItemClickListener(ModuleReviewListAdapter.ReviewItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.moreLink != null) {
			Main.getInstance().openLink(item.moreLink);
		}
	}
}
