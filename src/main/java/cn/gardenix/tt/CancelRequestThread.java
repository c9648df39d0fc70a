package cn.gardenix.tt;

/**
 * Sends the cancel request off the main thread.
 */
class CancelRequestThread implements Runnable {
	final CancelOrdelPage page;

	CancelRequestThread(CancelOrdelPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.postCancelRequest();
	}
}
