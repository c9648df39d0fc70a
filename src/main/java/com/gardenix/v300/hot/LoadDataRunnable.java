package com.gardenix.v300.hot;

/**
 * Worker of updataData: fetches the banner, then the index page. Each result is posted to the main
 * thread by the page.
 */
class LoadDataRunnable implements Runnable {
	final IndexPage2 page;

	LoadDataRunnable(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.postHotBanner();
		page.postIndexPage();
	}
}
