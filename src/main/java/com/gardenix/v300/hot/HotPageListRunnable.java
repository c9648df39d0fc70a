package com.gardenix.v300.hot;

import java.util.ArrayList;

/**
 * Applies the hot list from the server on the main thread. A failed load shows the failure tip
 * only when nothing is shown yet; an empty list shows the no-content tip.
 */
class HotPageListRunnable implements Runnable {
	final HotPage page;
	private final ArrayList hotlist;

	HotPageListRunnable(HotPage page, ArrayList hotlist) {
		this.page = page;
		this.hotlist = hotlist;
	}

	@Override
	public void run() {
		if (page.refreshView.getIsRefreshing()) {
			page.refreshView.finishRefresh(true);
		}
		if (hotlist == null) {
			if (page.hotPageList.size() == 0) {
				page.statusTips.showAccessFail();
			}
			return;
		}
		page.hotPageList = hotlist;
		page.hotAdapter.notifyDataSetChanged();
		if (hotlist.size() == 0) {
			page.statusTips.showNoContent("目前还没有热门活动, 等等吧!");
		} else {
			page.statusTips.hide();
		}
	}
}
