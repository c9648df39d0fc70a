/*
 * Applies a buyer page load result on the main thread, with three outcomes. Null means access
 * failure, a result whose userId is null or empty shows a no-content message, and anything else
 * fills the page.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.common.serverapi.PageDataInfo.BuyerHomePageInfo;

class ShowBuyerInfoTask implements Runnable {

	private final BuyerHomePageInfo info; 
	final LoadBuyerInfoTask task;
	
	ShowBuyerInfoTask(LoadBuyerInfoTask task, BuyerHomePageInfo info) {
		this.task = task;
		this.info = info;
	}
	
	@Override
	public void run() {
		if (this.info != null) {
			task.page.statusTips.hide();
			// The scroll view is shown first and hidden again in the no-content branch.
			task.page.scrollView.setVisibility(View.VISIBLE);
			if (this.info.userId != null && this.info.userId.length() > 0) {
				task.page.setPageInfo(this.info);
			} else {
				task.page.statusTips.showNoContent("信息异常");
				task.page.scrollView.setVisibility(View.GONE);
			}
		} else {
			task.page.statusTips.showAccessFail();
			task.page.scrollView.setVisibility(View.GONE);
		}
	}

}
