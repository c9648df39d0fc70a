/*
 * Shows the list only while the status tips are hidden, so the list and a loading, failure or
 * empty notice never show at once.
 */
package com.gardenix.common.mine;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class TradeRecordsVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final TradeRecordsPage page;

	TradeRecordsVisibilityListener(TradeRecordsPage tradeRecordsPage) {
		page=tradeRecordsPage;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
