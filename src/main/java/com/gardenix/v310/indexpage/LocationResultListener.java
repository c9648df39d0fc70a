/*
 * Handles the location result. While the page is open, a fix with error 0 and both coordinates
 * positive starts a lookup thread, and any other result posts a failure toast.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.Yue.LocationReader;
import com.gardenix.Yue.PLog;

final class LocationResultListener implements LocationReader.OnLocationListener {
	final IndexPage310 page;
	
	LocationResultListener(IndexPage310 page) {
		this.page = page;
	}
	
	@Override public void onComplete(final double lon, final double lat, int errorNum) {
		PLog.out("lon == " + lon);
		PLog.out("lat == " + lat);
		if (!page.closed) {
			if (errorNum == 0 && lon > 0 && lat > 0) {
				new Thread(new LocationLookupTask(this, lon, lat)).start();
			} else {
				page.mainHandler.post(new LocationFailToast(this));
			}
		}
	}
}
