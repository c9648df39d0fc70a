/*
 * Main-thread task posted by locateByGps when the coordinate lookup returns no city. It shows the
 * same failure text.
 */
package com.gardenix.v300.hot;

class ShowGpsFailedTextTask implements Runnable {
    final LocationPage page;

    ShowGpsFailedTextTask(LocationPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.gpsStatusText.setText("GPS定位失败");
    }
}
