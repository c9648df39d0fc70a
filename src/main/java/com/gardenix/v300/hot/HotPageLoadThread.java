package com.gardenix.v300.hot;

/**
 * Worker for updataData: fetches the banner and the hot list from the server, or shows the cached
 * copies when server data is not wanted.
 */
class HotPageLoadThread implements Runnable {
	final HotPage page;
	private final boolean useServerData;

	HotPageLoadThread(HotPage page, boolean useServerData) {
		this.page = page;
		this.useServerData = useServerData;
	}

	@Override
	public void run() {
		if (useServerData) {
			page.loadBanner();
			page.loadHotPage();
		} else {
			page.loadCachedData();
		}
	}
}
