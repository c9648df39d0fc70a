package com.gardenix.v300.hot;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry after a failed load: shows the loading tip and fetches again.
 */
class TipsRetryListener implements StatusTips.OnRetryListener {
	final IndexPage2 page;

	TipsRetryListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.updataData(true);
	}
}
