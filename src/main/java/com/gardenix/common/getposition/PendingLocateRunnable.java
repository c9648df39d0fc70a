package com.gardenix.common.getposition;

import com.amap.api.maps2d.model.LatLng;

/**
 * Runs 800 ms after tryScheduleLocate: lets the next move schedule again and searches around the
 * map centre. While a search is running the request waits; NearbySearchListener schedules it again.
 */
class PendingLocateRunnable implements Runnable {
    final PositionPage page;

    PendingLocateRunnable(PositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.locateScheduled = false;
        if (this.page.aMap != null && this.page.pendingSearch && !this.page.searching) {
            this.page.pendingSearch = false;
            LatLng target = this.page.aMap.getCameraPosition().target;
            this.page.searchNearby(target.latitude, target.longitude);
        }
    }
}
