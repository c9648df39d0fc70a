/*
 * Applies a page result on the main thread. A non-null result hides the tips and the load-more row
 * and is merged into the page, while null shows the access-failure state.
 */
package com.gardenix.v300.ticketlist;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.QRCodePageInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class PageInfoResultTask implements Runnable {
	final TicketListPage page;
	private final PageDataInfo.QRCodePageInfo pageInfo;

	PageInfoResultTask(final TicketListPage owner, final PageDataInfo.QRCodePageInfo info) {
		page = owner;
		pageInfo = info;
	}

	@Override
	public void run() {
		if (pageInfo != null) {
			page.statusTips.hide();
			page.loadMoreLayout.setVisibility(View.GONE);
			page.footerLayout.setPadding(0, Utils.getRealPixel2(31), 0, Utils.getRealPixel2(31));
			page.setPageInfo(pageInfo);
		} else {
			page.statusTips.showAccessFail();
		}
		// Cleared in both branches so that scrolling can start a new request after success or
		// failure.
		page.isLoading = false;
	}
}
