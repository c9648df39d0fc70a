/*
 * Runs when the history request returns null. Like an empty result, it sets mAllLoaded and ends
 * the pull-to-refresh.
 */
package com.gardenix.common.chat;

class LoadFailRunnable implements Runnable {
	final LoadHistoryRunnable outer;

	LoadFailRunnable(LoadHistoryRunnable loadHistoryRunnable) {
		outer = loadHistoryRunnable;
	}

	public void run() {
		outer.page.mAllLoaded = true;
		outer.page.mListView.pullToRefreshFinish();
	}
}
