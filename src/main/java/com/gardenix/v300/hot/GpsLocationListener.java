/*
 * Receives the GPS result requested by LocationPage.getLongLat and routes it. A failed or
 * non-positive fix posts a failure message to the main thread, and a usable fix starts a worker
 * thread that resolves the city.
 */
package com.gardenix.v300.hot;

import com.gardenix.Yue.LocationReader.OnLocationListener;
import com.gardenix.Yue.PLog;

class GpsLocationListener implements OnLocationListener {
    final LocationPage page;

    GpsLocationListener(LocationPage page) {
        this.page = page;
    }

    @Override
    public void onComplete(double lng, double lat, int errno) {
        PLog.out("lon == " + lng);
        PLog.out("lat == " + lat);
        // Once the page has been closed, nothing is posted and no thread is started.
        if (page.destroyed) {
            return;
        }
        // The fix counts as usable only when errno is 0 and both coordinates are strictly
        // positive. For example, (0.0, 0.0) with errno 0 is treated as a failure.
        if (!(errno == 0 && lng > 0.0d && lat > 0.0d)) {
            page.handlerHelper.postRunnable(new ShowGpsFailedTask(this));
        } else {
            new Thread(new GpsLocateTask(this, lng, lat)).start();
        }
    }
}
