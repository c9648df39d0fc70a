/*
 * Loads the first data of the seller card's goods list page, then hands the result to that page's
 * handler. It waits for the page's animation, requests the list info, records stats and whether
 * more pages exist, then posts a GoodsListPage3SetPageDataRunnable to the handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsListPage3InitRunnable implements Runnable {
    final GoodsListPage3 page;

    GoodsListPage3InitRunnable(GoodsListPage3 page) {
        this.page = page;
    }

    @Override
    public void run() {
        Utils.waitAnimation(this.page);
        PageDataInfo.GoodsListInfo listInfo = this.page.requestListInfo();
        if(listInfo != null && listInfo.mTongjiInfo != null) {
            // The stats pid is overwritten with a fixed value before it is stored on the page.
            listInfo.mTongjiInfo.pid = "1220101";
            this.page.setTongJiInfo(listInfo.mTongjiInfo);
        }

        // A response with no goods list means there are no further pages to load.
        if(listInfo != null && listInfo.mGoodsInfos == null) {
            this.page.hasMore = false;
        }

        // Posting happens even when listInfo is null, so setPageData also has to handle a failed
        // request.
        this.page.handler.post(new GoodsListPage3SetPageDataRunnable(this, listInfo));
    }
}
