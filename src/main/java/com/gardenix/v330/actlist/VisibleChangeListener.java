/*
 * Keeps the content layout and the status tips mutually exclusive: the content is hidden while the
 * tips are visible and shown again when they hide.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class VisibleChangeListener implements OnVisibleChangeListener {
	final ACTAttendUserListPage page;

	VisibleChangeListener(ACTAttendUserListPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.contentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
