package com.gardenix.v300.card;

import com.gardenix.common.mine.RefreshableView;

/**
 * Pull-to-refresh asks the owner to reload the card through the update listener; the new data
 * ends the refresh. Without a listener the refresh just ends.
 */
class CardRefreshListener implements RefreshableView.RefreshListener {
	final CameramanCardPage page;

	CardRefreshListener(CameramanCardPage page) {
		this.page = page;
	}

	@Override
	public void onRefresh(RefreshableView rv) {
		if (page.onUpdateListener != null) {
			page.onUpdateListener.onUpdate();
		}
		else {
			rv.finishRefresh(true);
		}
	}

}
