package com.gardenix.v391.findpage;

import com.gardenix.ctrls.RefreshableView;

/**
 * Pull-to-refresh handler for a FindPageItem.
 */
class FindPageItemRefreshListener implements RefreshableView.RefreshListener {
	final FindPageItem item;

	FindPageItemRefreshListener(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		// Pull-to-refresh stays disabled until the refresh finishes, so a second pull can't start
		// a refresh that overlaps this one.
		item.refreshableView.setRefreshEnabled(false);
		item.updataData(false, true);
	}

	@Override
	public void onStartRefreshView() {
	}

	@Override
	public void onFinishRefreshView() {
	}
}
