package com.gardenix.v391.findpage;

import com.gardenix.ctrls.StatusTips;

/**
 * A retry loads the item again from the server.
 */
class FindPageItemRetryListener implements StatusTips.OnRetryListener {
	final FindPageItem item;

	FindPageItemRetryListener(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void onRetry() {
		item.updataData(false);
	}
}
