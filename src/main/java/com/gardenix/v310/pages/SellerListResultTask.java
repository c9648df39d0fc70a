/*
 * Applies a load-more result on the handler's thread. It hides the footer spinner, schedules
 * SellerListResetTask to clear loading 100 ms later, and then shows a failure toast for null info
 * or appends the new stores.
 */
package com.gardenix.v310.pages;

import android.view.View;
import android.widget.Toast;

import com.gardenix.common.serverapi.PageDataInfo;

class SellerListResultTask implements Runnable {
	final SellerListLoadTask task;
	private final PageDataInfo.StoreListInfo info;
	
	SellerListResultTask(final SellerListLoadTask task, final PageDataInfo.StoreListInfo info) {
		this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		task.page.loadingView.setVisibility(View.GONE);
		task.page.handler.postDelayed(new SellerListResetTask(this), 100);
		if (info == null) {
			Toast.makeText(task.page.getContext(), "加载失败", Toast.LENGTH_LONG).show();
		} else {
			task.page.appendStores(info.mStores);
		}
	}
}
