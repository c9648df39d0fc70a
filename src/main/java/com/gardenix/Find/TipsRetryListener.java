package com.gardenix.Find;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry after a failed search runs the search again from the first page.
 */
class TipsRetryListener implements StatusTips.OnRetryListener {
	final StylePage page;

	TipsRetryListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.refreshData();
	}
}
