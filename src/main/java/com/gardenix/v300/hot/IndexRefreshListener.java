package com.gardenix.v300.hot;

import com.gardenix.common.mine.RefreshableView;

/**
 * Pull-to-refresh shows the cached page again and fetches fresh data.
 */
class IndexRefreshListener implements RefreshableView.RefreshListener {
	final IndexPage2 page;

	IndexRefreshListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView view) {
		page.updataData(true);
	}
}
