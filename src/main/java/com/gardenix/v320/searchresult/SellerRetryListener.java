/*
 * When the status tips' retry fires, it shows the loading state, resets the offset and reloads the
 * seller page.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.StatusTips;

class SellerRetryListener implements StatusTips.OnRetryListener {
	final SellerSearchListPage sellerPage;

	SellerRetryListener(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public void onRetry() {
		sellerPage.statusTips.showLoading();
		// An offset of 0 makes the reload start again from the first page.
		sellerPage.offset = 0;
		sellerPage.refreshData();
	}
}
