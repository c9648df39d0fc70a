/*
 * Fetches the first store page and passes its statistics info to the page. It clears hasMore when
 * fewer than 10 stores came back, then posts the result to the handler as a SellerListInfoTask.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerRefreshTask implements Runnable {
	final SellerSearchListPage sellerPage;

	SellerRefreshTask(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public void run() {
		PageDataInfo.StoreListInfo storeListInfo = sellerPage.fetchStores();
		if (storeListInfo != null && storeListInfo.mTongjiInfo != null) {
			sellerPage.setTongJiInfo(storeListInfo.mTongjiInfo);
		}
		// For example, 7 stores or a null store list clear hasMore, while a null result leaves it
		// as it was. This threshold is 10, not the 20 used on the goods page.
		if (storeListInfo != null && (storeListInfo.mStores == null || storeListInfo.mStores.size() < 10)) {
			sellerPage.hasMore = false;
		}
		sellerPage.handler.post(new SellerListInfoTask(this, storeListInfo));
	}
}
