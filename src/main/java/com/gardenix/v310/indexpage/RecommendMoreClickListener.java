package com.gardenix.v310.indexpage;

import android.view.View;

import com.gardenix.Yue.Main;

/**
 * Opens the section's "more" link.
 */
class RecommendMoreClickListener implements View.OnClickListener {
	final YueGoodsShowListAdapter.RecommendItem item;

	RecommendMoreClickListener(YueGoodsShowListAdapter.RecommendItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		if (item.moreLink != null) {
			Main.getInstance().openLink(item.moreLink);
		}
	}
}
