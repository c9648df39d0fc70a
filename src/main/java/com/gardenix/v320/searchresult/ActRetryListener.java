/*
 * When the status tips' retry fires, it reloads the page through refreshData. Unlike the seller
 * page's retry, it resets nothing first.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.StatusTips;

class ActRetryListener implements StatusTips.OnRetryListener {
	final ActSearchListPage actPage;

	ActRetryListener(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void onRetry() {
		actPage.refreshData();
	}
}
