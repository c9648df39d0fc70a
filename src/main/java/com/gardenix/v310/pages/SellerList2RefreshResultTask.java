/*
 * Hands a refresh result, which may be null, to the page's setInfoInListview on the handler's
 * thread. This differs from the load path, which appends stores instead.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList2RefreshResultTask implements Runnable {
	final SellerList2RefreshTask refreshTask;
	SellerList2RefreshResultTask(SellerList2RefreshTask refreshTask, StoreListInfo result) {
		this.refreshTask = refreshTask;
		this.result = result;
	}
	private final StoreListInfo result;
	
	public void run() {
		refreshTask.page.setInfoInListview(result);
	}
}
