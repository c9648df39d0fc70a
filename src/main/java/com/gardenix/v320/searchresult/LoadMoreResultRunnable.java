/*
 * Applies a load-more result for the page of a CouponSearchLoadTask. It hides the list footer,
 * then either appends the new goods or shows a long failure toast when the result is null.
 */
package com.gardenix.v320.searchresult;

import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class LoadMoreResultRunnable implements Runnable {
	final private PageDataInfo.GoodsListInfo info;
	final CouponSearchLoadTask task;

	LoadMoreResultRunnable(CouponSearchLoadTask couponSearchLoadTask, PageDataInfo.GoodsListInfo info) {
		this.task = couponSearchLoadTask;
		this.info = info;
	}

	public void run() {
		this.task.page.goodsListView.getFooterView().setVisibility(8);
		// The loading flag stays set here. ResetLoadingRunnable clears it 100 ms later and then
		// handles any pending refresh.
		this.task.page.handler.postDelayed(new ResetLoadingRunnable(this), 100);
		if (this.info == null) {
			Toast.makeText(this.task.page.getContext(), "加载失败", 1).show();
		} else {
			this.task.page.goodsListView.addItems(this.info.mGoodsInfos);
		}
	}
}
