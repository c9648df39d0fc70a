package com.gardenix.v300.hot;

import android.app.Activity;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Applies the index page from the server on the main thread. A failed load shows the failure tip
 * only when no page is shown yet.
 */
class IndexPageUpdateRunnable implements Runnable {
	final IndexPage2 page;
	private final PageDataInfo.IndexPageInfo info;

	IndexPageUpdateRunnable(IndexPage2 page, PageDataInfo.IndexPageInfo info) {
		this.page = page;
		this.info = info;
	}

	@Override
	public void run() {
		if (page.progressDialog != null && !((Activity) page.getContext()).isFinishing()) {
			page.progressDialog.dismiss();
		}
		if (page.refreshView.getIsRefreshing()) {
			page.refreshView.finishRefresh(true);
		}
		if (info != null) {
			page.indexPageInfo = info;
			page.fillIndexPage(info);
			if (info.mTongjiInfo != null) {
				page.setTongJiInfo(info.mTongjiInfo);
			}
			page.statusTips.hide();
		} else if (page.indexPageInfo == null) {
			page.statusTips.showAccessFail();
		}
	}
}
