/*
 * Applies the result of loading one tab's trade list to the list page. It touches views, so it has
 * to run on the main thread. A loaded page fills the tab and updates the unpaid and check-in dots.
 * A null page shows the tab's failure state.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.TradeListPage;
import com.gardenix.common.serverapi.PageDataInfo;

class TradeListUpdateTask implements Runnable {
	final TradeListLoader2 host;
	private final PageDataInfo.TradeListPage page;
	private final int index;

	TradeListUpdateTask(TradeListLoader2 pHost, PageDataInfo.TradeListPage task, int pIndex) {
		host = pHost;
		page = task;
		index = pIndex;
	}

	@Override
	public void run() {
		if(page != null) {
			host.page.showTradePage(index, page);
			// Tab 0 gets a dot while unpaidNum is above zero, and tab 1 while checkinNum is above
			// zero. The listener, if set, gets true when either one is.
			host.page.indicator.showDot(0, page.unpaidNum > 0);
			host.page.indicator.showDot(1, page.checkinNum > 0);
			if(host.page.showDotListener != null)
				host.page.showDotListener.onShowDot(page.unpaidNum > 0 || page.checkinNum > 0);
		} else {
			host.page.tabViews[index].showAccessFailure();
		}
		// Runs on both success and failure, so the loading flag, the bar and the pull-to-refresh
		// of that tab are always cleared.
		host.page.loading = false;
		host.page.loadingBar.setVisibility(View.GONE);
		host.page.tabViews[index].stopRefresh();
	}
}
