package com.gardenix.v391.findpage;

/**
 * Ends a load-more 100 ms after its result was shown, so the list has laid out the new rows before
 * scrolling may start the next load.
 */
class FetchTask implements Runnable {
	final ShowLoadResultTask task;

	FetchTask(ShowLoadResultTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.task.page.loading = false;
	}
}
