/*
 * Loads the first page of GoodsListPage4 after the page's animation, stores its stats info and
 * whether more pages exist, then posts GoodsListPage4SetInfoRunnable to apply the result on the
 * handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsListPage4InitRunnable implements Runnable {
    final GoodsListPage4 page;

    GoodsListPage4InitRunnable(GoodsListPage4 page) {
        this.page = page;
    }

    @Override
    public void run() {
        Utils.waitAnimation(this.page);
        PageDataInfo.GoodsListInfo listInfo = this.page.requestGoodsList();
        if(listInfo != null && listInfo.mTongjiInfo != null) {
            this.page.setTongJiInfo(listInfo.mTongjiInfo);
        }

        // A non-null response without goods ends paging. A null response leaves hasMore as it was.
        if(listInfo != null && listInfo.mGoodsInfos == null) {
            this.page.hasMore = false;
        }

        // The result is posted even when it is null, so setInfoInListview gets to handle the
        // failure case.
        this.page.handler.post(new GoodsListPage4SetInfoRunnable(this, listInfo));
    }
}
