package com.gardenix.v391.findpage;

import com.gardenix.ctrls.StatusTips;

/**
 * A retry fetches the types again.
 */
class FindPagerRetryListener implements StatusTips.OnRetryListener {
	final FindPager pager;

	FindPagerRetryListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onRetry() {
		pager.refreshTypes();
	}
}
