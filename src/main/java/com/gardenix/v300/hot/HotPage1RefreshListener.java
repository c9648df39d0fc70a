package com.gardenix.v300.hot;

import com.gardenix.ctrls.RefreshableView;

/**
 * Pull-to-refresh reloads the banner and the hot list from the server.
 */
class HotPage1RefreshListener implements RefreshableView.RefreshListener {
	final HotPage1 page;

	HotPage1RefreshListener(HotPage1 page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		page.updataData(true);
	}

	@Override
	public void onStartRefreshView() {
	}

	@Override
	public void onFinishRefreshView() {
	}
}
