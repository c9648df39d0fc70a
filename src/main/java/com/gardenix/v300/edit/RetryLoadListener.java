/*
 * When the status tips' retry is pressed, it shows loading and requests the user info from the
 * network again.
 */
package com.gardenix.v300.edit;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class RetryLoadListener implements OnRetryListener {

	final EditPage page;

	RetryLoadListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getEditUserInfoFromNetwork();
	}

}
