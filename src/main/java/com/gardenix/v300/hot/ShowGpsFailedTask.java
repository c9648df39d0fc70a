/*
 * Main-thread task posted by GpsLocationListener when the GPS fix fails. It puts the failure text
 * in the page's status row.
 */
package com.gardenix.v300.hot;

class ShowGpsFailedTask implements Runnable {
    final GpsLocationListener listener;

    ShowGpsFailedTask(GpsLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.page.gpsStatusText.setText("GPS定位失败");
    }
}
