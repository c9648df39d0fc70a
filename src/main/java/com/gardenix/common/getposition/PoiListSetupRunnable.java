package com.gardenix.common.getposition;

/**
 * Runs once the result list has laid out its rows: marks the preselected POI among them.
 */
class PoiListSetupRunnable implements Runnable {
    final SearchPositionPage page;

    PoiListSetupRunnable(SearchPositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.updateChoice(this.page.selectedPoi);
    }
}
