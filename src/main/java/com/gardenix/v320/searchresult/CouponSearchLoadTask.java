/*
 * Fetches goods through the page's requestGoods, then posts the result in a LoadMoreResultRunnable
 * to the page's handler, so the result is applied on that handler's thread.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.common.serverapi.PageDataInfo;

class CouponSearchLoadTask implements Runnable {
    final CouponSearchListPage page;

    CouponSearchLoadTask(CouponSearchListPage couponSearchListPage) {
        this.page = couponSearchListPage;
    }

    @Override
    public void run() {
        PageDataInfo.GoodsListInfo result = this.page.requestGoods();
        this.page.loading = true;
        this.page.handler.post(new LoadMoreResultRunnable(this, result));
    }
}
