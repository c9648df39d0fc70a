package cn.gardenix.tt;

import cn.garmevio.ServiceUtils.PageDataInfo.RequestInfo;

/**
 * Shows a loaded request list on the main thread; a null list (no answer) shows the failure tips.
 */
class RequestListUpdater implements Runnable {
	final TaskListPage page;
	final RequestInfo info;

	RequestListUpdater(TaskListPage page, RequestInfo info) {
		this.page = page;
		this.info = info;
	}

	@Override
	public void run() {
		if (info != null && info.mRequests != null) {
			page.showRequestInfo(info);
		} else {
			page.showAccessFailed();
		}
	}
}
