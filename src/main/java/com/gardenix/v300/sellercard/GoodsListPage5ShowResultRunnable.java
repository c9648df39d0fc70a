/*
 * Shows one load-more result in GoodsListPage5: it hides the footer, delays the loading flag reset
 * by 100 ms, and either appends the new goods or rolls the offset back and shows a failure toast.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage5ShowResultRunnable implements Runnable {
    final GoodsListPage5LoadRunnable loader;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage5ShowResultRunnable(GoodsListPage5LoadRunnable loader, PageDataInfo.GoodsListInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        this.loader.page.footerLayout.setVisibility(8);
        // The delayed reset keeps the loading flag set briefly, so scroll callbacks that fire
        // right after display do not start another load.
        this.loader.page.handler.postDelayed(new GoodsListPage5ResetLoadingRunnable(this), 100L);
        if(this.info == null) {
            // The failed page is asked for again on the next load.
            this.loader.page.offset -= this.loader.page.pageSize;
            Toast.makeText(this.loader.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
        } else {
            this.loader.page.addGoods(this.info.mGoodsInfos);
        }
    }
}
