/*
 * Clears the page's loading flag; SellerListResultTask posts it with a 100 ms delay so scrolling
 * can trigger loadMore again.
 */
package com.gardenix.v310.pages;

class SellerListResetTask implements Runnable {
	final SellerListResultTask task;
	
	SellerListResetTask(final SellerListResultTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {
		task.task.page.loading = false;
	}
}
