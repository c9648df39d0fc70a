/*
 * Retry callback for a status-tips control that asks the owning CommentPage to reload its data.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class CommentPageRetryListener implements OnRetryListener {
	final CommentPage page;
	
	CommentPageRetryListener(CommentPage page) {
		this.page = page;
	}
	
	@Override
	public void onRetry() {
		page.reload();
	}
}
