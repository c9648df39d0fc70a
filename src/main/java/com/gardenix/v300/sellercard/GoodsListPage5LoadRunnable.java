/*
 * Requests the next goods page for GoodsListPage5 and posts the result to its handler for display.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage5LoadRunnable implements Runnable {
    final GoodsListPage5 page;

    GoodsListPage5LoadRunnable(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public void run() {
        PageDataInfo.GoodsListInfo listInfo = this.page.requestGoodsList();
        // The flag is raised after the request returns, and GoodsListPage5ResetLoadingRunnable
        // clears it 100 ms after display.
        this.page.loading = true;
        this.page.handler.post(new GoodsListPage5ShowResultRunnable(this, listInfo));
    }
}
