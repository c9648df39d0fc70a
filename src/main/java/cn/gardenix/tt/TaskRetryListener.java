package cn.gardenix.tt;

import com.gardenix.ctrls.StatusTips;

/**
 * A tap on the failure tips loads the requests again.
 */
class TaskRetryListener implements StatusTips.OnRetryListener {
	final TaskListPage page;

	TaskRetryListener(TaskListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.reload();
	}
}
