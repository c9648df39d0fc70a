package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips;

/**
 * Retry reloads normally, not as a pull-to-refresh.
 */
class ClassifyItemRetryListener implements StatusTips.OnRetryListener {
	final ClassifyPageItem item;
	ClassifyItemRetryListener(ClassifyPageItem item) {
		this.item = item;
	}
	
	@Override
	public void onRetry() {
		item.updateData(false);
	}
}
