package com.gardenix.v300.pai;

import com.gardenix.common.serverapi.PageDataInfo;

/**
 * Fetches the event list off the UI thread, reports its statistics record and hands the result,
 * which may be null, to the page on the main thread.
 */
class WaiPaiLoadThread implements Runnable {
	final BasePaiPage page;

	WaiPaiLoadThread(BasePaiPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		final PageDataInfo.WaiPaiInfo info = page.requestList();
		if (info != null && info.mTongjiInfo != null) {
			page.setTongJiInfo(info.mTongjiInfo);
		}
		page.handler.post(new Runnable() {
			@Override
			public void run() {
				page.loading = false;
				page.setPageInfo(info);
			}
		});
	}
}
