package cn.garmevio.pocochat;

import com.gardenix.ctrls.StatusTips;

/**
 * A tap on the failure tips fetches the list from the server again.
 */
class RetryClickListener implements StatusTips.OnRetryListener {
	final FriendListPage page;

	RetryClickListener(FriendListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.statusTips.showLoading();
		page.refreshFromServer(page.pageType, page.latestTime);
	}
}
