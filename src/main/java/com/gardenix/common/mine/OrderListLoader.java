/*
 * Fetches one page of trade records and posts the result, null included, to
 * TradeListResultRunnable through the page's handler, so the UI update runs on that handler's
 * looper.
 */
package com.gardenix.common.mine;

import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;

class OrderListLoader implements Runnable {
	final TradeRecordsPage page;
	private final int pageIndex;

	OrderListLoader(TradeRecordsPage tradeRecordsPage, int pageIndex) {
		page=tradeRecordsPage;
		this.pageIndex=pageIndex;
	}
	
	@Override
	public void run() {
		// Pages are ten rows apart, so pageIndex 2 passes 20.
		TradeListPage tradeListPage = page.getOrderList(pageIndex * 10);
		page.handler.post(new TradeListResultRunnable(this, tradeListPage));
	}
}
