package com.gardenix.v300.hot;

import android.app.Activity;
import android.view.View;

/**
 * Back goes back; a tap on the error button loads again.
 */
class HotSortClickListener implements View.OnClickListener {
	final HotSortListPage page;

	HotSortClickListener(HotSortListPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		} else if (v == page.errorButton) {
			page.loadMore();
		}
	}
}
