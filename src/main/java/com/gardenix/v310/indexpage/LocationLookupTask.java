/*
 * Worker-thread step that passes the coordinates it holds to the page's checkLocation, which runs
 * the server lookup.
 */
package com.gardenix.v310.indexpage;

final class LocationLookupTask implements Runnable {
	private final double lon;
	private final double lat;
	private final LocationResultListener parent;
	
	LocationLookupTask(LocationResultListener parent, double lon, double lat) {
		this.parent = parent;
		this.lon = lon;
		this.lat = lat;
	}
	@Override
	public void run() {
		parent.page.checkLocation(lon, lat);
	}
}
