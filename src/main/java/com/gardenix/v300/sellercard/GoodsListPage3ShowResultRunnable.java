/*
 * Shows the result of loading one more page in GoodsListPage3: it hides the footer, schedules the
 * loading flag reset, and either appends the goods or shows a failure toast.
 */
package com.gardenix.v300.sellercard;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsListPage3ShowResultRunnable implements Runnable {
    final GoodsListPage3LoadRunnable loader;
    private final PageDataInfo.GoodsListInfo info;

    GoodsListPage3ShowResultRunnable(GoodsListPage3LoadRunnable loader, PageDataInfo.GoodsListInfo info) {
        this.loader = loader;
        this.info = info;
    }

    @Override
    public void run() {
        this.loader.page.listView.getFooterView().setVisibility(8);
        // The loading flag is cleared 100 ms later rather than at once, which keeps further loads
        // from starting in the meantime.
        this.loader.page.handler.postDelayed(new GoodsListPage3ResetLoadingRunnable(this), 100L);
        // A null info means the request failed, and nothing is added to the list.
        if(this.info == null) {
            Toast.makeText(this.loader.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
        } else {
            loader.page.listView.addItems(this.info.mGoodsInfos);
        }
    }
}
