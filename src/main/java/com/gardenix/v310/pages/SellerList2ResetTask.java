/*
 * Clears page.loading. SellerList2ResultTask posts it 100 ms after hiding the loading view.
 */
package com.gardenix.v310.pages;

class SellerList2ResetTask implements Runnable {
	final SellerList2ResultTask resultTask;
	SellerList2ResetTask(SellerList2ResultTask resultTask) {
		this.resultTask = resultTask;
	}
	
	public void run() {
		resultTask.loadTask.page.loading = false;
	}
}
