/*
 * Requests the seller list, stores its Tongji info, and clears hasMore when the response holds no
 * store list, then posts the result for display. A null response leaves hasMore alone and is still
 * posted.
 */
package com.gardenix.v310.pages;

import com.gardenix.common.serverapi.PageDataInfo.StoreListInfo;

class SellerList1LoadTask implements Runnable {
	final SellerListPage1 page;
	SellerList1LoadTask(SellerListPage1 page) {
		this.page = page;
	}
	
	public void run() {
		StoreListInfo tmpStoreListInfo = page.requestSellerList();
		
		if (tmpStoreListInfo != null && tmpStoreListInfo.mTongjiInfo != null) {
			page.setTongJiInfo(tmpStoreListInfo.mTongjiInfo);
		}
		if(tmpStoreListInfo != null && tmpStoreListInfo.mStores == null) {
			page.hasMore = false;
		}
		page.handler.post(new SellerList1ResultTask(this, tmpStoreListInfo));
    }
}
