/*
 * Refresh counterpart of SellerList2LoadTask. It requests the seller list, stores its Tongji info,
 * clears hasMore when no store list comes back, and posts the result for setInfoInListview. It
 * never touches page.loading.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList2RefreshTask implements Runnable {
	final SellerListPage2 page;
	SellerList2RefreshTask(SellerListPage2 page) {
		this.page = page;
	}
	
	public void run() {
		StoreListInfo tmpStoreListInfo = page.requestSellerList();
		if(tmpStoreListInfo != null && tmpStoreListInfo.mTongjiInfo != null) {
			page.setTongJiInfo(tmpStoreListInfo.mTongjiInfo);
		}
		if(tmpStoreListInfo != null && tmpStoreListInfo.mStores == null) {
			page.hasMore = false;
		}
		page.handler.post(new SellerList2RefreshResultTask(this, tmpStoreListInfo));
	}
}
