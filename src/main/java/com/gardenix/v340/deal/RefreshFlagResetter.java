/*
 * Clears the points page's loading flag, which allows another refresh once the delayed post runs.
 */
package com.gardenix.v340.deal;

class RefreshFlagResetter implements Runnable {
    final PointsRefreshUpdater updater;

    RefreshFlagResetter(PointsRefreshUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void run() {
        updater.refresher.page.loading = false;
    }
}
