/*
 * Worker-thread half of a page load: waits through Utils.waitAnimation, fetches the page info,
 * then posts PinLeiLoadResultTask to the page's handler to apply it.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PinLeiLoadTask implements Runnable {
	final PinLeiPage page;
	
	PinLeiLoadTask(final PinLeiPage page) {
		this.page = page;
	}
	
	@Override
	public void run() {
		Utils.waitAnimation(page);
		final PageDataInfo.CategoryPageInfo310 info = page.requestPageInfo();
		page.handler.post(new PinLeiLoadResultTask(this, info));
	}
}
