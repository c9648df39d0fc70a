/*
 * Click handler for the trade records page that sends a back press to the hosting Activity, but
 * only for the page's backButton.
 */
package com.gardenix.common.mine;

import android.app.Activity;
import android.view.View;

class TradeRecordsBackListener implements View.OnClickListener {
	final TradeRecordsPage page;
	TradeRecordsBackListener(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public void onClick(View v) {
		if (v == page.backButton) {
			((Activity) page.getContext()).onBackPressed();
		}
	}
}
