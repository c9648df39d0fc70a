package com.gardenix.v320.searchresult;

/**
 * Ends the goods page load-more guard after the delay.
 */
class GoodsLoadFinishRunnable implements Runnable {
	final GoodsLoadResultRunnable result;

	GoodsLoadFinishRunnable(GoodsLoadResultRunnable goodsLoadResultRunnable) {
		this.result = goodsLoadResultRunnable;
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
