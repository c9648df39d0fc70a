/*
 * Delayed task that clears GoodsListPage2's loading flag after a load-more result has been
 * handled.
 */
package com.gardenix.v300.sellercard;

class GoodsListPage2ResetLoadingRunnable implements Runnable {
	final GoodsListPage2AddItemsRunnable task;
	
	GoodsListPage2ResetLoadingRunnable(GoodsListPage2AddItemsRunnable gp2air) {
		task = gp2air;
	}
	
	@Override
	public void run() {
		// Reaches the page through the add-items task, then through its load task.
		task.task.page.loading = false;
	}
}
