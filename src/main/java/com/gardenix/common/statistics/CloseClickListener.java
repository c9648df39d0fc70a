package com.gardenix.common.statistics;

/**
 * Started by the CountCoreV2 constructor: opens the statistics database off the main thread.
 */
class CloseClickListener implements Runnable {
    final CountCoreV2 core;

    CloseClickListener(CountCoreV2 core) {
        this.core = core;
    }

    @Override
    public void run() {
        core.openDatabase();
    }
}
