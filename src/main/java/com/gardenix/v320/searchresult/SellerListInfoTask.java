/*
 * Delivers a refreshed store result from SellerRefreshTask to the seller page's setInfoInListview
 * on the handler.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerListInfoTask implements Runnable {
	final SellerRefreshTask refreshTask;
	private final PageDataInfo.StoreListInfo storeListInfo;


	SellerListInfoTask(SellerRefreshTask task, PageDataInfo.StoreListInfo info) {
		refreshTask = task;
		storeListInfo = info;
	}

	@Override
	public void run() {
		// A refresh asked for while this one ran replaces its result.
		if (refreshTask.sellerPage.refreshPending) {
			refreshTask.sellerPage.refreshPending = false;
			refreshTask.sellerPage.refreshData();
			return;
		}
		// A null result from the fetch is passed on unchanged.
		refreshTask.sellerPage.setInfoInListview(storeListInfo);
	}
}
