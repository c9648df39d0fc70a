package com.gardenix.v320.searchresult;

/**
 * Ends the loading state started in SellerLoadStoresTask so another page can be requested.
 */
class SellerLoadingResetTask implements Runnable {
	final SellerStoresResultTask resultTask;

	SellerLoadingResetTask(SellerStoresResultTask task) {
		resultTask = task;
	}

	@Override
	public void run() {
		resultTask.loadTask.sellerPage.loading = false;
		// A refresh asked for while the page loaded starts now.
		if (resultTask.loadTask.sellerPage.refreshPending) {
			resultTask.loadTask.sellerPage.refreshPending = false;
			resultTask.loadTask.sellerPage.refreshData();
		}
	}
}
