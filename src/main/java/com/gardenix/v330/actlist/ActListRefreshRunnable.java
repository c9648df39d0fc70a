/*
 * Waits for the page animation, fetches the goods list, clears hasMore when a response arrives
 * with no goods array, and posts the result to the page handler.
 */
package com.gardenix.v330.actlist;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

/**
 * 刷新数据
 * */
class ActListRefreshRunnable implements Runnable{
	final ActListPage page;
	
	ActListRefreshRunnable(ActListPage page) {
		this.page = page;
	}

	public void run(){
		Utils.waitAnimation(page);
		PageDataInfo.GoodsListInfo data = page.fetchGoodsList();	
		// A null response leaves hasMore as it was.
		if(data != null && data.mGoodsInfos == null) {
			page.hasMore = false;
		}
		page.handler.post(new ActListSetDataRunnable(this, data));
	}
}
