/*
 * Applies a load-more result for the goods page. It hides the list footer (8 is View.GONE), then
 * either appends the new goods or shows a long failure toast when the result is null.
 */
package com.gardenix.v320.searchresult;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class GoodsLoadResultRunnable implements Runnable {
	final private PageDataInfo.GoodsListInfo info;
	final GoodsLoadRunnable task;

	GoodsLoadResultRunnable(GoodsLoadRunnable goodsLoadRunnable, PageDataInfo.GoodsListInfo info) {
		this.task = goodsLoadRunnable;
		this.info = info;
	}

	public void run() {
		this.task.page.goodsListView.getFooterView().setVisibility(8);
		// The loading flag is not cleared here. GoodsLoadFinishRunnable clears it 100 ms later.
		this.task.page.handler.postDelayed(new GoodsLoadFinishRunnable(this), 100);
		if (this.info == null) {
			Toast.makeText(this.task.page.getContext(), "加载失败", 1).show();
		} else {
			this.task.page.goodsListView.addItems(this.info.mGoodsInfos);
		}
	}
}
