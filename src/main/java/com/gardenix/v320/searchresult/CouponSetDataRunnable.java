/*
 * Carries the result fetched by CouponLoadRunnable back to its page and hands it to setPageData.
 * If the refreshPending flag is set when this runs, the result is not applied.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class CouponSetDataRunnable implements Runnable {
	final private PageDataInfo.GoodsListInfo info;
	final CouponLoadRunnable task;

	CouponSetDataRunnable(CouponLoadRunnable couponLoadRunnable, PageDataInfo.GoodsListInfo info) {
		this.task = couponLoadRunnable;
		this.info = info;
	}

	public void run() {
		// A refresh asked for while this one ran replaces its result.
		if (this.task.page.refreshPending) {
			this.task.page.refreshPending = false;
			this.task.page.refreshData();
			return;
		}
		this.task.page.setPageData(this.info);
	}
}
