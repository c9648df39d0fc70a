package com.gardenix.questionnaire;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry on the status tips of ServiceListPage loads the list again.
 */
class RetryListener implements StatusTips.OnRetryListener {
	final ServiceListPage page;

	RetryListener(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.loadData();
	}
}
