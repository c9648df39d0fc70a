package com.gardenix.v300.hot;

import com.gardenix.ctrls.RefreshableView;

/**
 * Pull-to-refresh reloads the banner and the hot list from the server.
 */
class HotPageRefreshListener implements RefreshableView.RefreshListener {
	final HotPage page;

	HotPageRefreshListener(HotPage page) {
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
