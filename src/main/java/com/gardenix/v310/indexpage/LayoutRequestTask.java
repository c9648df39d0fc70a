/*
 * Asks a HorizontalListView for a new layout when run, so the request can be posted for later
 * instead of made at once.
 */
package com.gardenix.v310.indexpage;

class LayoutRequestTask implements Runnable {

    final HorizontalListView view;

    LayoutRequestTask(HorizontalListView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.requestLayout();
    }
}
