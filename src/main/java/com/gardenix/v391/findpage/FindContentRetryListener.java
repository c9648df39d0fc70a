/*
 * Retry action for the status tips: requests the page again for the current article id.
 */
package com.gardenix.v391.findpage;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

class FindContentRetryListener implements OnRetryListener{

	final FindContentPage page;
	
	FindContentRetryListener(FindContentPage page){
		this.page = page;
	}
	
	@Override
	public void onRetry() {
		page.getPageInfo(page.articalId);
	}
}
