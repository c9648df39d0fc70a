package com.gardenix.v320.searchresult;

/**
 * Ends the loading state so another page can be requested.
 */
class ActGoodsLoadingResetTask implements Runnable {
	final ActGoodsResultTask resultTask;

	ActGoodsLoadingResetTask(ActGoodsResultTask task) {
		resultTask = task;
	}

	@Override
	public void run() {
		resultTask.loadTask.actPage.loading = false;
		// A refresh asked for while the page loaded starts now.
		if (resultTask.loadTask.actPage.refreshPending) {
			resultTask.loadTask.actPage.refreshPending = false;
			resultTask.loadTask.actPage.refreshData();
		}
	}
}
