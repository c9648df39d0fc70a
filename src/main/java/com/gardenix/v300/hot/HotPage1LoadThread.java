package com.gardenix.v300.hot;

/**
 * Worker for updataData: fetches the hot list from the server, or shows the cached copy when
 * server data is not wanted.
 */
class HotPage1LoadThread implements Runnable {
	final HotPage1 page;
	private final boolean useServerData;

	HotPage1LoadThread(HotPage1 page, boolean useServerData) {
		this.page = page;
		this.useServerData = useServerData;
	}

	@Override
	public void run() {
		if (useServerData) {
			page.loadHotList();
		} else {
			page.loadCachedData();
		}
	}
}
