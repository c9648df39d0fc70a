package com.gardenix.common.getposition;

/**
 * Browse mode of PositionPage: marks the target position given by locationTo and moves the map
 * there.
 */
class LocateRunnable implements Runnable {
    final PositionPage page;

    LocateRunnable(PositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // aMap is gone once the page has closed.
        if (this.page.aMap != null) {
            this.page.showLocationMarker(this.page.targetLat, this.page.targetLng, this.page.targetTitle);
        }
    }
}
