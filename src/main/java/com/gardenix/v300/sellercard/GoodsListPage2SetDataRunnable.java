/*
 * Handler task that passes the first-load result, which may be null, to
 * GoodsListPage2.setPageData.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

class GoodsListPage2SetDataRunnable implements Runnable {
	final GoodsListPage2LoadDataRunnable task;
	private final GoodsListInfo info;
	
	GoodsListPage2SetDataRunnable(GoodsListPage2LoadDataRunnable gp2ldr, GoodsListInfo response) {
		task = gp2ldr;
		info = response;
	}
	
	@Override
	public void run() {
		task.page.setPageData(info);
	}
}
