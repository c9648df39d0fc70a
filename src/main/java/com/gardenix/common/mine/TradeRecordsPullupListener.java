/*
 * Requests the next page when the list is pulled up. pageNum holds that page's index, and the
 * handler advances it after each successful load.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.PullupRefreshListview.PullupRefreshListener;

class TradeRecordsPullupListener implements PullupRefreshListener {
	final TradeRecordsPage page;

	TradeRecordsPullupListener(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public void onPullupRefresh() {
		page.getTradeRecordList(page.pageNum);
	}
}
