/*
 * Delivers a first-page goods result from ActRefreshGoodsTask to the page through setPageData.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class ActPageDataTask implements Runnable {
	final ActRefreshGoodsTask refreshTask;
	private final PageDataInfo.GoodsListInfo goodsListInfo;


	ActPageDataTask(ActRefreshGoodsTask task, PageDataInfo.GoodsListInfo info) {
		refreshTask = task;
		goodsListInfo = info;
	}

	@Override
	public void run() {
		// A refresh asked for while this one ran replaces its result.
		if (refreshTask.actPage.refreshPending) {
			refreshTask.actPage.refreshPending = false;
			refreshTask.actPage.refreshData();
			return;
		}
		// A null result from the fetch is passed on unchanged.
		refreshTask.actPage.setPageData(goodsListInfo);
	}
}
