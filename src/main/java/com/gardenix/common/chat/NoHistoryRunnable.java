/*
 * Runs when the server returns an empty page. It sets mAllLoaded and ends the pull-to-refresh.
 */
package com.gardenix.common.chat;

class NoHistoryRunnable implements Runnable {
	final LoadHistoryRunnable outer;

	NoHistoryRunnable(LoadHistoryRunnable loadHistoryRunnable) {
		outer = loadHistoryRunnable;
	}

	public void run() {
		outer.page.mAllLoaded = true;
		outer.page.mListView.pullToRefreshFinish();
	}
}
