/*
 * Reloads the buyer home page for the same buyerId when the status tips' retry action is used.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class HomeRetryListener implements OnRetryListener {

	final ConsumerHomePage page;

	HomeRetryListener(ConsumerHomePage page) {
		this.page = page;
	}
	

	@Override
	public void onRetry() {
		page.loadData(page.buyerId);
	}

}
