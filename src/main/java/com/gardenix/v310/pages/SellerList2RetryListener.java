/*
 * On retry, shows the loading state, rewinds offset to 0 and reloads through refreshData.
 */
package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips;

class SellerList2RetryListener implements StatusTips.OnRetryListener {
	final SellerListPage2 page;
	SellerList2RetryListener(SellerListPage2 page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.offset = 0;
		page.refreshData();
	}
}
