package com.gardenix.v300.card;

import com.gardenix.ctrls.StatusTips;

/**
 * Shows the loading state and asks for the comments again.
 */
class CommentRetryListener implements StatusTips.OnRetryListener {
	final MoreCommentPage page;

	CommentRetryListener(MoreCommentPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.loadComments();
	}

}
