package com.gardenix.common.getposition;

import com.amap.api.maps2d.model.LatLng;

/**
 * Runs 800 ms after scheduleRefreshOnce: clears refreshPending and, when a camera move is still
 * waiting and the map has come to rest, searches around the map centre.
 */
class ResetFlagRunnable implements Runnable {
    final SearchPositionPage page;

    ResetFlagRunnable(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // java.lang.Runnable
    public void run() {
        // refreshPending stays set until this runs.
        this.page.refreshPending = false;
        if (this.page.searchPending && this.page.mapIdle && this.page.aMap != null) {
            this.page.searchPending = false;
            LatLng target = this.page.aMap.getCameraPosition().target;
            // searchAt queues the point when a search is still running.
            this.page.searchAt(target.latitude, target.longitude);
        }
    }
}
