/*
 * Fetches the next store page with fetchStores, marks the seller page as loading, and posts the
 * result to the page's handler as a SellerStoresResultTask.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerLoadStoresTask implements Runnable {
	final SellerSearchListPage sellerPage;

	SellerLoadStoresTask(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public void run() {
		PageDataInfo.StoreListInfo storeListInfo = sellerPage.fetchStores();
		sellerPage.loading = true;
		sellerPage.handler.post(new SellerStoresResultTask(this, storeListInfo));
	}
}
