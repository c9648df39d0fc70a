package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry reloads normally, not as a pull-to-refresh.
 */
class ClassifyPageItemRetryListener implements StatusTips.OnRetryListener {
	final ClassifyPageItem item;
	ClassifyPageItemRetryListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	@Override
	public void onRetry() {
		item.updateData(false);
	}
}
