package com.gardenix.common.getposition;

/**
 * Waits for the first location fix of PositionPage. When none has come after LOCATE_TIMEOUT ms,
 * it sends PositionHandler.MSG_LOCATE_TIMEOUT. Ends early when the page closes.
 */
class LocationWorkerThread extends Thread {
    static final long LOCATE_TIMEOUT = 15000;
    private static final long STEP = 500;
    final PositionPage page;

    LocationWorkerThread(PositionPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        long waited = 0;
        while (!this.page.located && waited < LOCATE_TIMEOUT) {
            try {
                Thread.sleep(STEP);
            } catch (InterruptedException e) {
                return;
            }
            waited += STEP;
            // The page's handler loses its page when the page closes.
            if (this.page.handler.getEntry() == null) {
                return;
            }
        }
        if (!this.page.located) {
            this.page.handler.sendEmptyMessage(PositionHandler.MSG_LOCATE_TIMEOUT);
        }
    }
}
