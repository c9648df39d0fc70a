/*
 * Applies one fetched page of trade records to TradeRecordsPage. It stores the scan time, sets the
 * title and the optional tips banner, appends the rows to tradeList and then signals the page's
 * handler. Message 0 reports a null result as an access failure, 1 shows the rows and 2 shows the
 * empty notice. A page that adds fewer than ten rows counts as the last one, so loading more stops
 * and the end footer is shown.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.utils.SharepreferenceUtils;
import com.gardenix.utils.Utils;

class TradeListResultRunnable implements Runnable {
	final OrderListLoader loader;
	private final TradeListPage tradeListPage;

	TradeListResultRunnable(OrderListLoader orderListLoader, TradeListPage tradeListPage) {
		loader=orderListLoader;
		this.tradeListPage=tradeListPage;
	}

	@Override
	public void run() {
		if (tradeListPage != null) {
			// Only a non-empty scan time overwrites the saved one.
			if (tradeListPage.scanTime != null && tradeListPage.scanTime.length() > 0)
				SharepreferenceUtils.saveInfo(SharepreferenceUtils.recordscantime, tradeListPage.scanTime);

			loader.page.titleText.setText(tradeListPage.title);
			// showTopTips makes the adapter show the tips bar on the first row.
			if (tradeListPage.mTips != null && !tradeListPage.mTips.equals("")) {
				loader.page.showTopTips = true;
				loader.page.tipsLayout.setVisibility(View.VISIBLE);
				loader.page.tipsText.setText(tradeListPage.mTips);
				loader.page.tipsSubText.setText(tradeListPage.mTips1);
				if (tradeListPage.mTipsIcon != null)
					loader.page.tipsIconView.dnImg(tradeListPage.mTipsIcon, Utils.getRealPixel2(36), new TipsIconListener(this));
			}

			// Size before appending, used below to count how many rows this page added.
			int beforeRequestListSize = loader.page.tradeList.size();
			// && binds tighter than ||, so this reads: list empty or missing, and this is the
			// first load; either way the page shows no content.
			if ((tradeListPage.mTrades != null && tradeListPage.mTrades.size() == 0 || tradeListPage.mTrades == null) && loader.page.firstLoad) {
				loader.page.firstLoad = false;
				loader.page.handler.sendEmptyMessage(2);
			} else if (tradeListPage.mTrades == null && !loader.page.firstLoad) {
				// A missing list after the first load marks loading as finished without adding
				// rows.
				loader.page.listView.loadFinish(true);
			} else {
				// An empty non-null list after the first load also lands here and adds nothing.
				loader.page.firstLoad = false;
				loader.page.tradeList.addAll(loader.page.tradeList.size(), tradeListPage.mTrades);
				int afterRequestLsitSize = loader.page.tradeList.size();

				// Reachable with zero rows when a later load returns an empty list into an emptied
				// list, such as after a retry clears it.
				if (loader.page.tradeList.size() == 0) {
					loader.page.handler.sendEmptyMessage(2);
				} else {
					if (tradeListPage.mTongjiInfo != null)
						loader.page.setTongJiInfo(tradeListPage.mTongjiInfo);
					loader.page.handler.sendEmptyMessage(1);
					// Example: 20 rows before and 27 after gives 7 new rows, so loading ends and
					// the footer becomes endView; exactly 10 new rows keeps loading on.
					if (afterRequestLsitSize - beforeRequestListSize < 10) {
						loader.page.listView.refreshFinish();
						loader.page.listView.loadFinish(true);
						loader.page.listView.removeFooterView(loader.page.listView.mFooterView);
						// endView is removed before it is added, so it is never attached twice.
						loader.page.listView.removeFooterView(loader.page.endView);
						loader.page.listView.addFooterView(loader.page.endView);
					} else {
						loader.page.listView.loadFinish(false);
					}
				}
			}
		} else {
			loader.page.handler.sendEmptyMessage(0);
		}
	}
}
