/*
 * Runs on the page's handler with the result of a load-more request. It hides the list footer,
 * schedules the loading flag to be cleared, and appends the new goods to the list, or shows a
 * toast message when the request returned nothing.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo.GoodsListInfo;

class GoodsListPage2AddItemsRunnable implements Runnable {
	final GoodsListPage2LoadRunnable task;
    private final GoodsListInfo info;

    GoodsListPage2AddItemsRunnable(GoodsListPage2LoadRunnable task, GoodsListInfo info) {
		this.task = task;
        this.info = info;
	}
	
	@Override
	public void run() {
        task.page.listView.getFooterView().setVisibility(View.GONE);
        // The loading flag is cleared 100 ms later through the handler, not at once; this happens
        // for both success and failure.
        task.page.handler.postDelayed(new GoodsListPage2ResetLoadingRunnable(this), 100);
        // A null result shows a long toast message and adds no items.
        if (info == null) {
            Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
            return;
        }
        task.page.listView.addItems(info.mGoodsInfos);
	}
}
