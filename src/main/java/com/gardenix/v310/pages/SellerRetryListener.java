/*
 * On retry, shows the loading state, rewinds offset to the first page and calls refreshData, which
 * also resets hasMore.
 */
package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class SellerRetryListener implements OnRetryListener {
	final SellerListPage1 page;
	
	SellerRetryListener(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.offset = 0;
		page.refreshData();
	}
}
