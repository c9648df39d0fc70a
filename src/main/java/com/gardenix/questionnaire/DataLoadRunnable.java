package com.gardenix.questionnaire;

import cn.garmevio.ServiceUtils.PageDataInfo;

/**
 * Fetches the service list of ServiceListPage off the UI thread and hands it to setPageData on
 * the page's handler.
 */
class DataLoadRunnable implements Runnable {
	final ServiceListPage page;

	DataLoadRunnable(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		final PageDataInfo.ServicePageInfo info = page.fetchServiceList();
		page.handler.post(new Runnable() {
			@Override
			public void run() {
				page.setPageData(info);
			}
		});
	}
}
