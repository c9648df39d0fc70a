package com.gardenix.v300.card;

import java.util.ArrayList;

/**
 * Shows a fetched page of users on the UI thread; a null list means the request failed, which is
 * only shown while nothing is on screen.
 */
class FollowingDisplayTask implements Runnable {
	final FollowingPage page;
	private final ArrayList items;

	FollowingDisplayTask(FollowingPage page, ArrayList items) {
		this.page = page;
		this.items = items;
	}

	@Override
	public void run() {
		page.stopRefreshing();
		page.isLoading = false;
		if (items != null) {
			page.setPgaeInfo(items);
		} else if (page.itemList.size() == 0) {
			page.statusTips.showAccessFail();
		}
	}

}
