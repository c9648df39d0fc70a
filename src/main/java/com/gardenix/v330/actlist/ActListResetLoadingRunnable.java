/*
 * Clears the page's loading flag; it is posted 100 ms after a loaded page is shown.
 */
package com.gardenix.v330.actlist;

class ActListResetLoadingRunnable implements Runnable{
	final ActListLoadResultRunnable task;
	
	ActListResetLoadingRunnable(ActListLoadResultRunnable task) {
		this.task = task;
	}
	
	public void run(){
		task.task.page.loading = false;
    }
}
