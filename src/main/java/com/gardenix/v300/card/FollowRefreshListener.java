package com.gardenix.v300.card;

import com.gardenix.common.mine.RefreshableView;

/**
 * Pull-to-refresh starts again from the first page.
 */
class FollowRefreshListener implements RefreshableView.RefreshListener {
	final FollowPage page;

	FollowRefreshListener(FollowPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView rv) {
		page.resetPaging();
	}

}
