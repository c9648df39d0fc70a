package com.gardenix.common.getposition;

/**
 * Waits for the first location fix of SearchPositionPage. When none has come after
 * LOCATE_TIMEOUT ms, LocationFailRunnable stops the spinner and tells the user. Ends early
 * when the page closes.
 */
class LocationLoadingThread extends Thread {
    static final long LOCATE_TIMEOUT = 15000;
    private static final long STEP = 500;
    final SearchPositionPage page;

    LocationLoadingThread(SearchPositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        long waited = 0;
        while (!this.page.locationHandled && waited < LOCATE_TIMEOUT) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                return;
            }
            waited += STEP;
            // The page's handler loses its page when the page closes.
            if (this.page.handlerHelper.getEntry() == null) {
                return;
            }
        }
        if (!this.page.locationHandled) {
            this.page.handlerHelper.postRunnable(new LocationFailRunnable(this.page));
        }
    }
}
