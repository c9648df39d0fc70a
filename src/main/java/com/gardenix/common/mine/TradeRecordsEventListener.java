/*
 * On an evaluation-finished event, reloads the trade records from the first page; other events are
 * ignored.
 */
package com.gardenix.common.mine;

import com.gardenix.framework.Event;
import com.gardenix.framework.EventId;

class TradeRecordsEventListener implements Event.OnEventListener {
	final TradeRecordsPage page;
	TradeRecordsEventListener(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public void onEvent(EventId event, Object[] args) {
		switch (event) {
		case DEAL_EVALUATE_FINISH: // evaluation finish
			page.pageNum = 0;
			page.tradeList.clear();
			// Notified right after the clear, so the list shows empty while the reload runs.
			page.adapter.notifyDataSetChanged();
			page.statusTips.showLoading();
			page.getTradeRecordList(page.pageNum);
			// The footer is removed before it is added, so it is never attached twice.
			page.listView.removeFooterView(page.listView.mFooterView);
			page.listView.addFooterView(page.listView.mFooterView);
			break;
		default:
			break;
		}
	}
}
