/*
 * Main-thread task posted by locateByGps after a successful lookup. It shows the resolved city's
 * name in the GPS status row.
 */
package com.gardenix.v300.hot;

class ShowLocatedCityTask implements Runnable {
    final LocationPage page;

    ShowLocatedCityTask(LocationPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.gpsStatusText.setText(this.page.locationInfo.name);
    }
}
