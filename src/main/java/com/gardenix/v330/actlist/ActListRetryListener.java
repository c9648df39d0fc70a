/*
 * Answers the status tips' retry button by asking the page to refresh its data.
 */
package com.gardenix.v330.actlist;

import com.gardenix.ctrls.StatusTips.OnRetryListener;

/**
 * 重试按钮点击监听器
 * */
class ActListRetryListener implements OnRetryListener{
	final ActListPage page;
	
	ActListRetryListener(ActListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.refreshData();
	}
};
