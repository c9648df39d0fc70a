/*
 * Fetches one page for a tab on a worker thread, choosing the seller list or the trade list by
 * type, and posts the result to the page's handler.
 */
package com.gardenix.common.chat;

import java.util.ArrayList;

class CollectedLoadRunnable implements Runnable {
	final CollectedTabView parent;
	private final int type;
	
	CollectedLoadRunnable(CollectedTabView parent, int type) {
		this.parent = parent;
		this.type = type;
	}

	@Override
	public void run() {
		// While this flag is set, loadData starts no new fetch. It is cleared right after posting,
		// so it can be false before the posted runnable has run.
		parent.loading = true;
		if (type == parent.page.collectedType) {
			final ArrayList infos = parent.fetchSellerList();
			parent.page.handler.post(new CollectedLoadPostRunnable(this, infos));
		} else if (type == parent.page.soldType) {
			final ArrayList infos = parent.fetchTradeList();
			parent.page.handler.post(new CollectedLoadLogPostRunnable(this, infos));
		}
		parent.loading = false;
	}
}
