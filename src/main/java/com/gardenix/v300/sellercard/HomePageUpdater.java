/*
 * Applies a fetched HomePageInfo to the page. A null info shows an access failure, an empty userId
 * shows a no-content tip, and any other info is set on the page along with its statistics info.
 */
package com.gardenix.v300.sellercard;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.common.statistics.TongjiModeInfo;

/**
 * 服务器返回数据更新到mainview
 */
class HomePageUpdater implements Runnable {
	final HomePageLoader2 loader;
	private final PageDataInfo.HomePageInfo info;

	HomePageUpdater(HomePageLoader2 homePageLoader2, PageDataInfo.HomePageInfo info) {
		this.loader = homePageLoader2;
		this.info = info;
	}

	@Override
	public void run() {
		if (info != null) {
			loader.page.statusTips.hide();

			// 更新界面
			if (info.userId != null && info.userId.length() > 0) {
				loader.page.setPageInfo(info);
			} else {
				loader.page.statusTips.showNoContent("信息异常");
			}
			
			// Statistics info is passed on even when userId is empty; its pid is overwritten
			// first.
			if (info.mTongjiInfo != null) {
				// 更新统计信息
				TongjiModeInfo tongji = info.mTongjiInfo;
				tongji.pid = "1220103";
				loader.page.setTongJiInfo(tongji);
			}
		} else {
			loader.page.statusTips.showAccessFail();
		}
	}
}
