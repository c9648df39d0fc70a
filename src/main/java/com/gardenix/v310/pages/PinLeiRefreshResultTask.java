/*
 * Applies a PinLeiRefreshTask result on the handler's thread by passing the info, possibly null,
 * to setPageData.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo;

class PinLeiRefreshResultTask implements Runnable {
	final PinLeiRefreshTask task;
	private final PageDataInfo.CategoryPageInfo310 info;
	
	PinLeiRefreshResultTask(final PinLeiRefreshTask task, final PageDataInfo.CategoryPageInfo310 info) {
		this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		task.page.setPageData(info);
		// If a pull-to-refresh is running, it ends as successful only when info is non-null, and
		// refresh is re-enabled.
		if (task.page.refreshableView.getIsRefreshing()) {
			task.page.refreshableView.finishRefresh(info != null);
			task.page.refreshableView.setRefreshEnabled(true);
		}
	}
}
