package com.gardenix.Find;

import cn.garmevio.ServiceUtils.ServiceUtils.SearchPageInfo;

/**
 * Worker of loadMore: searches the page at the offset loadMore has advanced to and posts the
 * result to the main thread, where it is added below the rows already shown.
 */
class LoadMoreTask implements Runnable {
	final StylePage page;

	LoadMoreTask(StylePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		SearchPageInfo info = page.searchStyle();
		page.handler.post(new PageDataTask(page, info, true));
	}
}
