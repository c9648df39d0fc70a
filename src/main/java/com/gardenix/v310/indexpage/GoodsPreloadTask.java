package com.gardenix.v310.indexpage;

import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;
import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

import java.util.ArrayList;

/**
 * Loads the first goods page off the main thread, records the stats info, and posts the list to be
 * applied, or null when the load failed.
 */
class GoodsPreloadTask implements Runnable {
    final IndexPage310 page;

    GoodsPreloadTask(IndexPage310 page) {
        super();
        this.page = page;
    }

    @Override
    public void run() {
        GoodsListInfo info = page.loadGoodsList(page.returnQuery);
        if (info != null && info.mTongjiInfo != null) {
            page.setTongJiInfo(info.mTongjiInfo);
        }
        if (info != null) {
            if (info.mGoodsInfos != null && info.mGoodsInfos.size() > 0) {
                // A non-empty result marks a pending refresh; an empty or null list means there
                // are no more goods.
                page.hasPendingRefresh = true;
            } else {
                page.hasMoreGoods = false;
            }

            // Cannot be true for this result, since hasPendingRefresh is only set here when the
            // list is non-null. When it is true and the list is null, one empty GoodsInfo is put
            // in so that later code sees a non-empty list.
            if (page.hasPendingRefresh && info.mGoodsInfos == null) {
                info.mGoodsInfos = new ArrayList<>();
                info.mGoodsInfos.add(new GoodsInfo());
            }
        }
        // A null result is posted too, so the main thread reports the failed preload and
        // dismisses the progress dialog.
        page.mainHandler.post(new GoodsListApplyTask(this, info));
    }
}
