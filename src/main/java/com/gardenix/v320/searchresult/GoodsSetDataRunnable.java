/*
 * Passes the result fetched by GoodsRefreshRunnable to the page's setPageData. Unlike
 * CouponSetDataRunnable, it does not check refreshPending first.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsSetDataRunnable implements Runnable {
	final private PageDataInfo.GoodsListInfo info;
	final GoodsRefreshRunnable task;

	GoodsSetDataRunnable(GoodsRefreshRunnable goodsRefreshRunnable, PageDataInfo.GoodsListInfo info) {
		this.task = goodsRefreshRunnable;
		this.info = info;
	}

	public void run() {
		this.task.page.setPageData(this.info);
	}
}
