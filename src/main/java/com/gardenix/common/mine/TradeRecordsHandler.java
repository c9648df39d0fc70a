/*
 * Runs trade records UI updates on the given looper. Message 0 shows an access failure, 1 shows
 * the loaded list, 2 an empty notice and 3 the loading state.
 */
package com.gardenix.common.mine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TradeRecordsHandler extends Handler {
	final TradeRecordsPage page;
	TradeRecordsHandler(TradeRecordsPage tradeRecordsPage, Looper looper) {
		super(looper);
		page=tradeRecordsPage;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			page.statusTips.showAccessFail();
			page.invalidate();
			break;
		case 1:
			// pageNum counts the pages shown and is the index the next pull-up requests.
			page.pageNum++;
			page.statusTips.hide();
			page.adapter = new TradeRecordsAdapter(page);
			page.listView.setAdapter(page.adapter);
			page.listView.refreshFinish();
			page.listView.invalidate();
			if (page.tradeList.size() >= 10) {
				// Scrolls to the first row of the newest page: after the third page pageNum is 3,
				// which selects row 20.
				page.listView.setSelection((page.pageNum - 1) * 10);
			}
			page.invalidate();
			break;
		case 2:
			page.statusTips.showNoContent("暂无内容");
			page.invalidate();
			break;
		case 3:
			page.statusTips.showLoading();
			break;
		default:
			break;
		}
	}
}
