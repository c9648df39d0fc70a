package com.gardenix.v320.searchresult;

/**
 * Ends the coupon page's load-more guard after the short delay.
 */
class ResetLoadingRunnable implements Runnable {
	final LoadMoreResultRunnable result;

	ResetLoadingRunnable(LoadMoreResultRunnable loadMoreResultRunnable) {
		this.result = loadMoreResultRunnable;
	}

	public void run() {
		this.result.task.page.loading = false;
		// A refresh asked for while the page loaded starts now.
		if (this.result.task.page.refreshPending) {
			this.result.task.page.refreshPending = false;
			this.result.task.page.refreshData();
		}
	}
}
