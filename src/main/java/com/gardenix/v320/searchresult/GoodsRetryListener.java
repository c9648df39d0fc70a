/*
 * Starts the goods page's request again through refreshData when the status tip's retry is tapped.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class GoodsRetryListener implements OnRetryListener {
	final GoodsSearchListPage page;

	GoodsRetryListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onRetry() {
		this.page.refreshData();
	}
}
