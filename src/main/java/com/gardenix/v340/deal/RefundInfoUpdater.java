/*
 * Runs on the refund page's handler to apply the loaded data: null means access failure, an empty
 * order number means no such order, and otherwise the page is filled and the tips hidden.
 */
package com.gardenix.v340.deal;

import android.text.TextUtils;
import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * 刷新订单信息线程
 */
class RefundInfoUpdater implements Runnable {
	final RefundInfoLoader task;
	
	/** 页面数据 */
	private final PageDataInfo.ApplyRefundInfo info;
	
	/**
	 * 构造器
	 * @param task 下载订单信息线程
	 * @param info 页面数据
	 */
	RefundInfoUpdater(final RefundInfoLoader task, final PageDataInfo.ApplyRefundInfo info) {
		this.task = task;
		this.info = info;
	}

	@Override
	public void run() {
		if(info != null) {
			if(TextUtils.isEmpty(info.orderSN)) {
				task.page.statusTips.showNoContent("无此订单");
			} else {
				task.page.setPageInfo(info);
				task.page.statusTips.hide();
			}
		} else {
			task.page.statusTips.showAccessFail();
		}
		// The progress bar is hidden in all three cases.
		task.page.progressBar.setVisibility(View.GONE);
	}

}
