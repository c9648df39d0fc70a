/*
 * Requests goods for a CouponSearchListPage and records the stats info and whether paging has
 * ended. It then posts the result through the page's handler to CouponSetDataRunnable.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class CouponLoadRunnable implements Runnable {
	final CouponSearchListPage page;

	CouponLoadRunnable(CouponSearchListPage couponSearchListPage) {
		this.page = couponSearchListPage;
	}

	public void run() {
		PageDataInfo.GoodsListInfo info = this.page.requestGoods();
		if (!(info == null || info.mTongjiInfo == null)) {
			info.mTongjiInfo.pid = "1220126";
			this.page.setTongJiInfo(info.mTongjiInfo);
		}
		// Paging ends when fewer than 10 goods come back, for example 6, or when the list is null.
		// A null info leaves hasMore unchanged.
		if (!(info == null || (info.mGoodsInfos != null && info.mGoodsInfos.size() >= 10))) {
			this.page.hasMore = false;
		}
		this.page.handler.post(new CouponSetDataRunnable(this, info));
	}
}
