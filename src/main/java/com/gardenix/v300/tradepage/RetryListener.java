/*
 * The status view's retry action reloads the evaluate data through the page's getPageInfo.
 */
package com.gardenix.v300.tradepage;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class RetryListener implements OnRetryListener {
	final OrderEvaluatePage page;

	RetryListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onRetry() {
		page.getPageInfo();

	}
}
