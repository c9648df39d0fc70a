package com.gardenix.Find;

import cn.garmevio.ServiceUtils.ServiceUtils.SearchPageInfo;

/**
 * Worker of refreshData: searches the first page and posts the result to the main thread, where
 * it replaces the list.
 */
class RefreshTask implements Runnable {
	final StylePage page;

	RefreshTask(StylePage page) {
		this.page = page;
	}

	@Override
	public void run() {
		SearchPageInfo info = page.searchStyle();
		page.handler.post(new PageDataTask(page, info, false));
	}
}
