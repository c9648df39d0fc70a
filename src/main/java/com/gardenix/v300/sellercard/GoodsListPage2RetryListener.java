/*
 * Retry callback for GoodsListPage2's status tips that calls the page's refreshData.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class GoodsListPage2RetryListener implements OnRetryListener {
	final GoodsListPage2 page;
	
	GoodsListPage2RetryListener(GoodsListPage2 gp2) {
		page = gp2;
	}
	
	@Override
	public void onRetry() {
		page.refreshData();
	}
}
