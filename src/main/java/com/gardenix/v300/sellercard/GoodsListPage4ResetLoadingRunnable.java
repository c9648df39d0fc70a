/*
 * Clears GoodsListPage4's loading flag once the delay after showing a load result has passed.
 */
package com.gardenix.v300.sellercard;

class GoodsListPage4ResetLoadingRunnable implements Runnable {
    final GoodsListPage4ShowResultRunnable parent;

    GoodsListPage4ResetLoadingRunnable(GoodsListPage4ShowResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.loader.page.loading = false;
    }
}
