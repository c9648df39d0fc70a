/*
 * Restarts the attendee list on retry: resets to page 0, clears loaded users, posts message 3 to
 * the page handler, then reloads.
 */
package com.gardenix.v330.actlist;

import com.gardenix.ctrls.StatusTips;

class AttendUserRetryListener implements StatusTips.OnRetryListener {
	final ACTAttendUserListPage page;

	AttendUserRetryListener(ACTAttendUserListPage page) {
		this.page = page;
	}

	@Override
	public void onRetry() {
		page.pageIndex = 0;
        page.attendUsers.clear();
        page.handler.sendEmptyMessage(3);
        page.loadPage(page.pageIndex);
	}
}
