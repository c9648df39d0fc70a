/*
 * Passes the first load result of GoodsListPage4, which may be null, to setInfoInListview on the
 * page handler's thread.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage4SetInfoRunnable implements Runnable {
    final GoodsListPage4InitRunnable parent;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage4SetInfoRunnable(GoodsListPage4InitRunnable parent, PageDataInfo.GoodsListInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        this.parent.page.setInfoInListview(this.info);
    }
}
