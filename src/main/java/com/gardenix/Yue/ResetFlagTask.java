/*
 * Clears Main's exitPending flag when run and does nothing else.
 */
package com.gardenix.Yue;

class ResetFlagTask implements Runnable {

    final Main main;

    ResetFlagTask(Main outerInstance) {
        this.main = outerInstance;
    }

    @Override
    public void run() {
        main.exitPending = false;
    }
}
