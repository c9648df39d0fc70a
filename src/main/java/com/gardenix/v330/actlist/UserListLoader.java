/*
 * Fetches one page of attendees for goodsId and stageId, copies the header values into page fields
 * and appends the users on the page's UI thread. It then signals AttendUserHandler: 0 on a null
 * result, 2 when no users came back while hasMore was set, otherwise 1.
 */
package com.gardenix.v330.actlist;

import com.gardenix.Yue.PLog;
import com.gardenix.common.serverapi.PageDataInfo;

class UserListLoader implements Runnable {
	final ACTAttendUserListPage page;
	private final int pageNumber;

	UserListLoader(ACTAttendUserListPage in, int page) {
		this.page = in;
		this.pageNumber = page;
	}

	@Override
	public void run() {
		PLog.out("aa", "goods_id====" + this.page.goodsId + "---------stage_id====" + this.page.stageId + "---pagesNumber====" + this.pageNumber);
		PageDataInfo.AttendUserPageInfo info = this.page.fetchAttendUserPage(this.page.goodsId, this.page.stageId, this.pageNumber);
		if (info != null) {
			this.page.activityId = info.title;
			this.page.typeId = info.partName + "  " + info.partTime;
			this.page.sorting = info.attendStr;
			this.page.pageSize = info.attendNum;
			this.page.pageCount = info.totalNum;
			// Fewer than 40 users, including none, posts ListRefreshRunnable: 25 users trigger it,
			// 40 do not.
			int users = 0;
			if (info.mUsers != null) {
				this.page.hasMore = false;
				users = info.mUsers.size();
				final PageDataInfo.AttendUserPageInfo result = info;
				// The list backs the grid adapter, so it is only changed on the UI thread.
				this.page.post(new Runnable() {
					@Override
					public void run() {
						page.attendUsers.addAll(page.attendUsers.size(), result.mUsers);
					}
				});
			} else {
				// Returns early, skipping the no-more marker and message 1.
				if (this.page.hasMore) {
					this.page.handler.sendEmptyMessage(2);
					return;
				}
			}

			if (users < 40) {
				this.page.post(new ListRefreshRunnable(this));
			}

			this.page.handler.sendEmptyMessage(1);
		} else {
			this.page.handler.sendEmptyMessage(0);
		}

	}
}
