/*
 * Requests the next goods batch for a GoodsSearchListPage and marks the page as loading. The
 * result is posted through the page handler to GoodsLoadResultRunnable.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsLoadRunnable implements Runnable {
	final GoodsSearchListPage page;

	GoodsLoadRunnable(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void run() {
		PageDataInfo.GoodsListInfo info = this.page.requestGoods();
		this.page.loading = true;
		this.page.handler.post(new GoodsLoadResultRunnable(this, info));
	}
}
