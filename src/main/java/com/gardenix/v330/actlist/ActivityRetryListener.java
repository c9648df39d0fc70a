/*
 * When the status tip's retry is pressed, requests the goods page again with the page's current
 * goodsId and fromSource.
 */
package com.gardenix.v330.actlist;

import com.gardenix.ctrls.StatusTips;

class ActivityRetryListener implements StatusTips.OnRetryListener {
	final ActivityDetailPage page;

	ActivityRetryListener(ActivityDetailPage activityDetailPage) {
		page = activityDetailPage;
	}

	@Override
	public void onRetry() {
		page.getGoodsPageInfo(page.goodsId, page.fromSource);
	}
}
