/*
 * Reloads the page by calling loadData when the status tips' retry action fires.
 */
package com.gardenix.v310.pages;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class PinLeiRetryListener implements OnRetryListener {
	final PinLeiPage page;
	
	PinLeiRetryListener(final PinLeiPage page) {
		this.page = page;
	}
	
	@Override
	public void onRetry() {
		page.loadData();
	}
}
