/*
 * Applies the results of an attendee-list load to the page's views. what is 0 for a failed fetch,
 * 1 for a loaded page, 2 for an empty result and 3 for the loading state; UserListLoader sends 0
 * to 2.
 */
package com.gardenix.v330.actlist;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AttendUserHandler extends Handler {
	final ACTAttendUserListPage page;

	AttendUserHandler(ACTAttendUserListPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch(msg.what) {
			case 0:
				this.page.statusTips.showAccessFail();
				break;

			case 1:
				this.page.statusTips.hide();
				// UserListLoader stores the attend string in sorting, the title in activityId and
				// the part name plus time in typeId.
				this.page.countLabelView.setText(this.page.sorting);
				this.page.listView.setAdapter(new UserListAdapter(this.page));
				this.page.listView.hideLoading();
				this.page.listView.markDataLoaded();
				// Pages hold 40 users, so after the first load the grid jumps to the first row of
				// the newest page; pageIndex 2 gives position 80. pageIndex is then bumped for the
				// next load.
				if (this.page.pageIndex != 0) {
					this.page.listView.gridView.setSelection(this.page.pageIndex * 40);
				}
				this.page.titleView.setText(this.page.activityId);
				this.page.subtitleView.setText(this.page.typeId);
				this.page.countValueView.setText(new StringBuilder(String.valueOf(this.page.pageSize)).toString());
				this.page.countUnitView.setText("/" + this.page.pageCount);
				this.page.pageIndex++;
				break;

			case 2:
				this.page.listView.showEmptyView();
				if (this.page.sorting != null) {
					this.page.countLabelView.setText(this.page.sorting);
				} else {
					this.page.countLabelView.setVisibility(View.GONE);
				}

				if (this.page.activityId != null) {
					this.page.titleView.setText(this.page.activityId);
				} else {
					this.page.titleView.setVisibility(View.GONE);
				}

				// typeId is partName, two spaces, then partTime, so two null parts concatenate to
				// exactly this string.
				if (!this.page.typeId.equals("null  null")) {
					this.page.subtitleView.setText(this.page.typeId);
				} else {
					this.page.subtitleView.setVisibility(View.GONE);
				}

				if (this.page.pageCount != 0) {
					this.page.countUnitView.setText("/" + this.page.pageCount);
					this.page.countValueView.setText(new StringBuilder(String.valueOf(this.page.pageSize)).toString());
				} else {
					this.page.countUnitView.setVisibility(View.GONE);
					this.page.countValueView.setText(new StringBuilder(String.valueOf(this.page.pageSize)).toString());
				}

				this.page.statusTips.hide();
				this.page.invalidate();
				break;

			case 3:
				this.page.statusTips.showLoading();

		}

	}
}
