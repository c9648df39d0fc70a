package com.gardenix.questionnaire;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Shows the list of ServiceListPage only while its status tips are hidden.
 */
class VisibleChangeListener implements StatusTips.OnVisibleChangeListener {
	final ServiceListPage page;

	VisibleChangeListener(ServiceListPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
