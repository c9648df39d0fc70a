/*
 * Background job that GpsLocationListener starts for a usable fix. It passes the longitude and
 * latitude to the page's locateByGps, so that the lookup runs off the main thread.
 */
package com.gardenix.v300.hot;

class GpsLocateTask implements Runnable {
    final GpsLocationListener listener;
    private final double longitude;
    private final double latitude;

    GpsLocateTask(GpsLocationListener listener, double lng, double lat) {
        this.listener = listener;
        this.longitude = lng;
        this.latitude = lat;
    }

    @Override
    public void run() {
        this.listener.page.locateByGps(this.longitude, this.latitude);
    }
}
