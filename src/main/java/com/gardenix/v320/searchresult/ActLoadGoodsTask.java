/*
 * Fetches the next goods page with fetchGoods, marks the page as loading, and posts the result to
 * the page's handler as an ActGoodsResultTask.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class ActLoadGoodsTask implements Runnable {
	final ActSearchListPage actPage;

	ActLoadGoodsTask(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void run() {
		PageDataInfo.GoodsListInfo goodsListInfo = actPage.fetchGoods();
		actPage.loading = true;
		actPage.handler.post(new ActGoodsResultTask(this, goodsListInfo));
	}
}
