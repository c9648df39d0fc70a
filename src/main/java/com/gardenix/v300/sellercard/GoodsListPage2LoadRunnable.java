/*
 * Requests another page of goods for GoodsListPage2 and posts the result to the page's handler,
 * where GoodsListPage2AddItemsRunnable appends it.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage2LoadRunnable implements Runnable {
	final GoodsListPage2 page;
	
	GoodsListPage2LoadRunnable(GoodsListPage2 gp2) {
		page = gp2;
	}
	
	@Override
	public void run() {
		PageDataInfo.GoodsListInfo listInfo = page.requestListInfo();
		
		// loading is set here and cleared later by GoodsListPage2ResetLoadingRunnable, after the
		// items have been added.
		page.loading = true;
		page.handler.post(new GoodsListPage2AddItemsRunnable(this, listInfo));
		
	}
}
