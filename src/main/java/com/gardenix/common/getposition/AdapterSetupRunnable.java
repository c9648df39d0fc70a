package com.gardenix.common.getposition;

/**
 * Runs once the PositionPage list has laid out its rows: marks the preselected POI among them.
 */
class AdapterSetupRunnable implements Runnable {
    final PositionPage page;

    AdapterSetupRunnable(PositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        this.page.highlightItem(this.page.chosenItem);
    }
}
