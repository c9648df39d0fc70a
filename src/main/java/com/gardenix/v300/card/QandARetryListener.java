package com.gardenix.v300.card;

import com.gardenix.ctrls.StatusTips;

/**
 * Loads the questions of the same profile again.
 */
class QandARetryListener implements StatusTips.OnRetryListener {
	final QandAPage page;

	QandARetryListener(QandAPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.setProfileID(page.profileId);
	}

}
