/*
 * Fetches a goods list page, sets the page's loading flag, and posts the result, which may be
 * null, through the page handler for display.
 */
package com.gardenix.v330.actlist;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * 加载商品列表数据
 * */
class ActListLoadRunnable implements Runnable{
	final ActListPage page;
	
	ActListLoadRunnable(ActListPage page) {
		this.page = page;
	}
	
	public void run(){
		PageDataInfo.GoodsListInfo data = page.fetchGoodsList();
		page.loading = true;
		page.handler.post(new ActListLoadResultRunnable(this, data));
	}
}
