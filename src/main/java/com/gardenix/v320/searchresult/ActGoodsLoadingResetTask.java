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
	}
}
