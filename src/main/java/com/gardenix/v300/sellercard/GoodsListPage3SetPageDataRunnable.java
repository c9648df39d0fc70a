/*
 * Applies the list info from the first load of GoodsListPage3 to the page, on the page handler's
 * thread.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage3SetPageDataRunnable implements Runnable {
    final GoodsListPage3InitRunnable parent;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage3SetPageDataRunnable(GoodsListPage3InitRunnable parent, PageDataInfo.GoodsListInfo info) {
        this.parent = parent;
        this.info = info;
    }

    @Override
    public void run() {
        // The info is passed on unchanged, so it may be null when the request failed.
        this.parent.page.setPageData(this.info);
    }
}
