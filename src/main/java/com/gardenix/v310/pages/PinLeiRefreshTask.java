/*
 * Worker-thread half of a refresh: waits on Utils.waitAnimation, requests fresh page info, and
 * posts PinLeiRefreshResultTask to the page's handler.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PinLeiRefreshTask implements Runnable {
	final PinLeiPage page;
	
	PinLeiRefreshTask(final PinLeiPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		Utils.waitAnimation(page);
		final PageDataInfo.CategoryPageInfo310 info = page.requestPageInfo();
		page.handler.post(new PinLeiRefreshResultTask(this, info));
	}
}
