/*
 * Requests the first list data for GoodsListPage2 and posts the result to the page's handler,
 * where GoodsListPage2SetDataRunnable passes it to setPageData. Before posting it passes the
 * statistics info to the page and marks when there are no more pages.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

class GoodsListPage2LoadDataRunnable implements Runnable {
	final GoodsListPage2 page;
	
	GoodsListPage2LoadDataRunnable(GoodsListPage2 gp2) {
		page = gp2;
	}
	
	@Override
	public void run() {
		GoodsListInfo info = page.requestListInfo();
        
        if(info != null && info.mTongjiInfo != null) {
        	// pid is overwritten with a fixed value before the statistics info reaches the page.
        	info.mTongjiInfo.pid = "1220109";
        	page.setTongJiInfo(info.mTongjiInfo);
        }
        
        // A response that arrived but has no goods list turns off further paging; a null response
        // leaves hasMore as it is.
        if(info != null && info.mGoodsInfos == null) {
        	page.hasMore = false;
        }
        
		// The result is posted even when null, so setPageData receives the failure case as well.
		page.handler.post(new GoodsListPage2SetDataRunnable(this, info));
	}
}
