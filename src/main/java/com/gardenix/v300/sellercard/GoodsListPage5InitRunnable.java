/*
 * Loads GoodsListPage5's first page after the page's animation, stores its stats info, marks
 * paging as finished when no goods list comes back, and posts GoodsListPage5SetPageInfoRunnable to
 * the handler.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class GoodsListPage5InitRunnable implements Runnable {
    final GoodsListPage5 page;

    GoodsListPage5InitRunnable(GoodsListPage5 page) {
        this.page = page;
    }

    @Override
    public void run() {
        Utils.waitAnimation(this.page);
        PageDataInfo.GoodsListInfo listInfo = this.page.requestGoodsList();
        if(listInfo != null && listInfo.mTongjiInfo != null) {
            this.page.setTongJiInfo(listInfo.mTongjiInfo);
        }

        // Only a non-null response lacking goods turns hasMore off, and a failed request leaves it
        // unchanged.
        if(listInfo != null && listInfo.mGoodsInfos == null) {
            this.page.hasMore = false;
        }

        this.page.handler.post(new GoodsListPage5SetPageInfoRunnable(this, listInfo));
    }
}
