package com.gardenix.v300.hot;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry after a failed load: shows the loading tip and asks the server again.
 */
class HotPage1RetryListener implements StatusTips.OnRetryListener {
	final HotPage1 page;

	HotPage1RetryListener(HotPage1 page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.updataData(true);
	}
}
