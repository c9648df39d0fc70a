package com.gardenix.common.getposition;

/**
 * Started by PositionPage and SearchPositionPage when their map is set up, beside the location
 * client. What it did is not known (the class is missing from the sources) and no caller relies on
 * it, so it does no work.
 */
class LocationWorkerThread extends Thread {
    LocationWorkerThread(PositionPage page) {
    }

    LocationWorkerThread(SearchPositionPage page) {
    }
}
