/*
 * Requests the next goods page for GoodsListPage4 and posts the result to its handler for display.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage4LoadRunnable implements Runnable {
    final GoodsListPage4 page;

    GoodsListPage4LoadRunnable(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.GoodsListInfo listInfo = this.page.requestGoodsList();
        // The flag is raised after the request returns and is cleared 100 ms after the result is
        // shown.
        this.page.loading = true;
        this.page.handler.post(new GoodsListPage4ShowResultRunnable(this, listInfo));
    }
}
