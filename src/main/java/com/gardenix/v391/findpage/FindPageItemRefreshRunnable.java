package com.gardenix.v391.findpage;

/**
 * Runs the refresh request off the main thread, then ends a running pull-to-refresh with its
 * result.
 */
class FindPageItemRefreshRunnable implements Runnable {
	final FindPageItem item;

	FindPageItemRefreshRunnable(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		final boolean success = item.requestPage();
		item.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				// Only a refresh that is still running is finished.
				if (item.refreshableView.getIsRefreshing()) {
					item.refreshableView.finishRefresh(success);
					item.refreshableView.setRefreshEnabled(true);
				}
			}
		});
	}
}
