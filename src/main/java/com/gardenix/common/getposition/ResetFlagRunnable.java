package com.gardenix.common.getposition;

class ResetFlagRunnable implements Runnable {
    final SearchPositionPage page;

    ResetFlagRunnable(SearchPositionPage searchpositionpage) {
        this.page = searchpositionpage;
    }

    @Override // java.lang.Runnable
    public void run() {
        // refreshPending stays set until this runs.
        this.page.refreshPending = false;
    }
}
