/*
 * Background fetch of the detail page: calls getFindDetailPage, hands the result, which may be
 * null, to FindDetailPostRunnable on the page handler, then clears the page's requesting flag.
 */
package com.gardenix.v391.findpage;

import com.gardenix.common.serverapi.PageDataInfo.FindDetailPageInfo;

class FindContentLoadRunnable implements Runnable {

	final FindContentPage page;
	
	FindContentLoadRunnable(FindContentPage page){
		this.page = page;
	}
	
	@Override
	public void run() {
		final FindDetailPageInfo info = page.getFindDetailPage();
		page.handler.post(new FindDetailPostRunnable(this, info));
		page.requesting = false;
	}
}
