package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Link;
import com.gardenix.Yue.Main;

/**
 * Opens the Link held in the clicked view's tag; views without one do nothing.
 */
class HotPage1ClickListener implements View.OnClickListener {
	final HotPage1 page;

	HotPage1ClickListener(HotPage1 page) {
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
