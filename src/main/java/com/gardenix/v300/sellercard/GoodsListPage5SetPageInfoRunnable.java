/*
 * Applies the first load result of GoodsListPage5, which may be null, through setPageInfo on the
 * page handler's thread.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage5SetPageInfoRunnable implements Runnable {
    final GoodsListPage5InitRunnable parent;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage5SetPageInfoRunnable(GoodsListPage5InitRunnable parent, PageDataInfo.GoodsListInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        this.parent.page.setPageInfo(this.info);
    }
}
