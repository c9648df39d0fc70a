/*
 * Runs on the page handler's thread after PinLeiLoadTask finishes and hands the fetched info,
 * possibly null, to the page.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo;

class PinLeiLoadResultTask implements Runnable {
	final PinLeiLoadTask task;
	private final PageDataInfo.CategoryPageInfo310 info;
	
	PinLeiLoadResultTask(final PinLeiLoadTask task, final PageDataInfo.CategoryPageInfo310 info) {
		this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		task.page.setPageData(info);
		// Only an active pull-to-refresh is ended: as a success when info is non-null, then
		// refreshing is enabled again.
		if (task.page.refreshableView.getIsRefreshing()) {
			task.page.refreshableView.finishRefresh(info != null);
			task.page.refreshableView.setRefreshEnabled(true);
		}
	}
}
