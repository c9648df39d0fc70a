/*
 * Requests goods for a refresh of a GoodsSearchListPage and stamps and stores its stats info. It
 * then posts the result to GoodsSetDataRunnable through the page handler.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsRefreshRunnable implements Runnable {
	final GoodsSearchListPage page;

	GoodsRefreshRunnable(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void run() {
		PageDataInfo.GoodsListInfo info = this.page.requestGoods();
		if (!(info == null || info.mTongjiInfo == null)) {
			info.mTongjiInfo.pid = "1220126";
			this.page.setTongJiInfo(info.mTongjiInfo);
		}
		// Paging stops when fewer than 20 goods come back, for example 12, or when the list is
		// null.
		if (!(info == null || (info.mGoodsInfos != null && info.mGoodsInfos.size() >= 20))) {
			this.page.hasMore = false;
		}
		this.page.handler.post(new GoodsSetDataRunnable(this, info));
	}
}
