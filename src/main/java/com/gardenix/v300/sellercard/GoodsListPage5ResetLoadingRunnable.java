/*
 * Clears GoodsListPage5's loading flag after the post-display delay has passed.
 */
package com.gardenix.v300.sellercard;

class GoodsListPage5ResetLoadingRunnable implements Runnable {
    final GoodsListPage5ShowResultRunnable parent;

    GoodsListPage5ResetLoadingRunnable(GoodsListPage5ShowResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.loader.page.loading = false;
    }
}
