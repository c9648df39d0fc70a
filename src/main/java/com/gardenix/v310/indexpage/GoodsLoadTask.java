/*
 * Fetches the next goods list with the page's return query, sets the loading-more flag, and posts
 * the result, null included, to the main handler as a GoodsLoadedCallback.
 */
package com.gardenix.v310.indexpage;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

class GoodsLoadTask implements Runnable {
    final IndexPage310 page;

    GoodsLoadTask(IndexPage310 page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        GoodsListInfo info = page.loadGoodsList(page.returnQuery);
        page.loadingMore = true;
        page.mainHandler.post(new GoodsLoadedCallback(this, info));
    }
}
