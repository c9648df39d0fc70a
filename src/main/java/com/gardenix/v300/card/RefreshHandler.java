package com.gardenix.v300.card;

import com.gardenix.common.mine.RefreshableView;

/**
 * Pull-to-refresh loads the card again; the new data ends the refresh.
 */
class RefreshHandler implements RefreshableView.RefreshListener {
	final ModelCardPage page;

	RefreshHandler(ModelCardPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView rv) {
		page.loadData();
	}

}
