/*
 * Carries a StoreListInfo, which may be null, from SellerList1LoadTask to the page's
 * setInfoInListview, run through the page's handler.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList1ResultTask implements Runnable {
	final SellerList1LoadTask loadTask;
	SellerList1ResultTask(SellerList1LoadTask loadTask, StoreListInfo result) {
		this.loadTask = loadTask;
		this.result = result;
	}
	private final StoreListInfo result;
	
	public void run() {
		loadTask.page.setInfoInListview(result);
	}
}
