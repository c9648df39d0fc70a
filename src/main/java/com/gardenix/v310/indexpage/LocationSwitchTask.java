/*
 * Main-thread step that shows the switch dialog for page.locationInfo, unless the page has closed.
 */
package com.gardenix.v310.indexpage;

final class LocationSwitchTask implements Runnable {
	private final IndexPage310 page;
	LocationSwitchTask(IndexPage310 page) {
		this.page = page;
	}
	
	@Override public void run() {
		if (!page.closed)
			page.showLocationSwitchDialog(page.locationInfo);
	}
}
