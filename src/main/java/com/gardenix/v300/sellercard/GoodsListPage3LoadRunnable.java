/*
 * Fetches the next page for GoodsListPage3 and posts the result to the page's handler to be shown.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage3LoadRunnable implements Runnable {
    final GoodsListPage3 page;

    GoodsListPage3LoadRunnable(GoodsListPage3 page) {
        this.page = page;
    }

    @Override
    public void run() {
        final PageDataInfo.GoodsListInfo listInfo = this.page.requestListInfo();
        // The loading flag is set only after the request returns.
        // GoodsListPage3ResetLoadingRunnable clears it again.
        this.page.loading = true;
        this.page.handler.post(new GoodsListPage3ShowResultRunnable(this, listInfo));
    }
}
