/*
 * Restarts loading from page 0 after a failure. It clears the rows, shows the loading state
 * through message 3 and fetches again.
 */
package com.gardenix.common.mine;

import com.gardenix.ctrls.StatusTips;

class TradeRecordsRetryListener implements StatusTips.OnRetryListener {
	final TradeRecordsPage page;

	TradeRecordsRetryListener(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public void onRetry() {
		page.pageNum = 0;
		page.tradeList.clear();
		page.handler.sendEmptyMessage(3);
		page.getTradeRecordList(page.pageNum);
	}
}
