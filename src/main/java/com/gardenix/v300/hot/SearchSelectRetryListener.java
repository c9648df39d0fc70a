/*
 * Reloads the page's item data when retry is triggered from the status tips.
 */
package com.gardenix.v300.hot;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class SearchSelectRetryListener implements OnRetryListener {
	final IndexSearchSelectPage page;

	SearchSelectRetryListener(IndexSearchSelectPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.getItemData();
	}
}
