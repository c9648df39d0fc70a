/*
 * Retry handler for the select-account status tips: it shows the loading state, then calls the
 * page's getServiceType.
 */
package com.gardenix.common.login;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class SelectAccountRetryListener implements OnRetryListener {
	final SelectAccountPage page;

	SelectAccountRetryListener(SelectAccountPage selectAccountPage) {
		this.page = selectAccountPage;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getServiceType();
	}
}
