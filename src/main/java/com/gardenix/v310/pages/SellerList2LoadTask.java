/*
 * Fetches the next seller list, sets page.loading, and posts a SellerList2ResultTask that appends
 * the stores and later clears loading.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList2LoadTask implements Runnable {
	final SellerListPage2 page;
	SellerList2LoadTask(SellerListPage2 page) {
		this.page = page;
	}
	
	public void run() {
		StoreListInfo tmpStoreListInfo = page.requestSellerList();
		page.loading = true;
		page.handler.post(new SellerList2ResultTask(this, tmpStoreListInfo));
	}
}
