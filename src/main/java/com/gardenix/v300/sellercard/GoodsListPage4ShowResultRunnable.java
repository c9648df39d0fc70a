/*
 * Shows one load-more result in GoodsListPage4: it hides the loading layout, delays the loading
 * flag reset, and on failure steps the page offset back and shows a toast.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage4ShowResultRunnable implements Runnable {
    final GoodsListPage4LoadRunnable loader;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage4ShowResultRunnable(GoodsListPage4LoadRunnable loader, PageDataInfo.GoodsListInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        this.loader.page.loadingLayout.setVisibility(8);
        // Keeping the loading flag set for 100 ms holds off further load requests during that
        // time.
        this.loader.page.handler.postDelayed(new GoodsListPage4ResetLoadingRunnable(this), 100L);
        if(this.info == null) {
            // The failed page is asked for again on the next load.
            loader.page.pageOffset -= loader.page.pageSize;
            Toast.makeText(this.loader.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
        } else {
            // On success the new goods are handed to addGoods, and the offset is left where it is.
            loader.page.addGoods(this.info.mGoodsInfos);
        }
    }
}
