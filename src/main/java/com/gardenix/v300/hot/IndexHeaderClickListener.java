package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

/**
 * Opens the Link held in the tapped view's tag.
 */
class IndexHeaderClickListener implements View.OnClickListener {
	final IndexPage2 page;

	IndexHeaderClickListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof Link) {
			Main.getInstance().openLink((Link) tag);
		}
	}
}
