/*
 * Clears GoodsListPage3's loading flag, reaching the page through the result runnable that posted
 * it.
 */
package com.gardenix.v300.sellercard;

class GoodsListPage3ResetLoadingRunnable implements Runnable {
    final GoodsListPage3ShowResultRunnable parent;

    GoodsListPage3ResetLoadingRunnable(GoodsListPage3ShowResultRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.loader.page.loading = false;
    }
}
