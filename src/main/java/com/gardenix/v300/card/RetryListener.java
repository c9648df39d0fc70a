/*
 * On retry, shows the loading tip and asks the comment page to fetch its comments again.
 */
package com.gardenix.v300.card;

import com.gardenix.ctrls.StatusTips;

class RetryListener implements StatusTips.OnRetryListener {
	final CommentPage page;

	RetryListener(CommentPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.getComment();
	}

}
