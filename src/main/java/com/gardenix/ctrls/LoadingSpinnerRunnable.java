package com.gardenix.ctrls;

class LoadingSpinnerRunnable implements Runnable {

	final LoadingSpinnerView spinner;

	LoadingSpinnerRunnable(LoadingSpinnerView spinner) {
		this.spinner = spinner;
	}

	/**
	 * Advances 36 degrees every 100 ms, about one turn per second, and redraws from this thread
	 * using postInvalidate.
	 */
	public void run() {
		while (spinner.running) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				break;
			}
			
			spinner.angle += 36;

			spinner.postInvalidate();
		}
		// Clearing running lets start() create a new thread after an interrupt; once stop() and
		// start() have replaced this thread, running belongs to the new one and is left alone.
		synchronized (spinner) {
			if (spinner.thread == Thread.currentThread())
				spinner.running = false;
		}
	}
}
