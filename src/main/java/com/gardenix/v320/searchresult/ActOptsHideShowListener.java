/*
 * Holds the page for the options view's hide and show events. Both callbacks are empty, so neither
 * event changes the page.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.OptsView;

class ActOptsHideShowListener implements OptsView.OnHideShowListener {
	final ActSearchListPage actPage;

	ActOptsHideShowListener(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void onHide() {
	}

	@Override
	public void onShow() {
	}
}
