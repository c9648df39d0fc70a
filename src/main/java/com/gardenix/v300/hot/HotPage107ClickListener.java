package com.gardenix.v300.hot;

import android.app.Activity;
import android.view.View;

/**
 * The back button of the title bar goes back.
 */
class HotPage107ClickListener implements View.OnClickListener {
	final HotPage107 page;

	HotPage107ClickListener(HotPage107 page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		}
	}
}
