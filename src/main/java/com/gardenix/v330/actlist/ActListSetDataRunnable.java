/*
 * Runs on the page handler after a refresh and hands the fetched list info, which may be null, to
 * the page's setPageData.
 */
package com.gardenix.v330.actlist;

import com.gardenix.common.serverapi.PageDataInfo;

class ActListSetDataRunnable implements Runnable{
	final ActListRefreshRunnable task;
	
	private final PageDataInfo.GoodsListInfo listInfo;
	
	ActListSetDataRunnable(ActListRefreshRunnable task, PageDataInfo.GoodsListInfo data) {
		this.task = task;
		this.listInfo = data;
	}
	
	public void run(){
		task.page.setPageData(listInfo);
    }
}
