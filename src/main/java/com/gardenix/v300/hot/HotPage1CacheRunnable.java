package com.gardenix.v300.hot;

import java.util.ArrayList;

/**
 * Shows the cached hot list on the main thread. Without a cache the loading tip shows until the
 * server answers.
 */
class HotPage1CacheRunnable implements Runnable {
	final HotPage1 page;
	private final ArrayList hots;

	HotPage1CacheRunnable(HotPage1 page, ArrayList hots) {
		this.page = page;
		this.hots = hots;
	}

	@Override
	public void run() {
		if (hots != null && hots.size() > 0) {
			page.hotPageList = hots;
			page.hotAdapter.notifyDataSetChanged();
		} else {
			page.statusTips.showLoading();
		}
	}
}
