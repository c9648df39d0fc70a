/*
 * Fetches the first goods page and sets a fixed pid on the result's statistics info before passing
 * it to the page. It clears hasMore when fewer than 20 goods came back, then posts the result to
 * the handler.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class ActRefreshGoodsTask implements Runnable {
	final ActSearchListPage actPage;

	ActRefreshGoodsTask(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void run() {
		PageDataInfo.GoodsListInfo goodsListInfo = actPage.fetchGoods();
		if (goodsListInfo != null && goodsListInfo.mTongjiInfo != null) {
			goodsListInfo.mTongjiInfo.pid = "1220126";
			actPage.setTongJiInfo(goodsListInfo.mTongjiInfo);
		}
		// For example, 15 goods or a null goods list clear hasMore, while a null result leaves it
		// as it was.
		if (goodsListInfo != null && (goodsListInfo.mGoodsInfos == null || goodsListInfo.mGoodsInfos.size() < 20)) {
			actPage.hasMore = false;
		}
		actPage.handler.post(new ActPageDataTask(this, goodsListInfo));
	}
}
