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
	}
}
