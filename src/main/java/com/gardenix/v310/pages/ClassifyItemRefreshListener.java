package com.gardenix.v310.pages;

import com.gardenix.ctrls.RefreshableView;

/**
 * Disables pull-to-refresh until the reload completes, so one refresh is not started on top of
 * another.
 */
class ClassifyItemRefreshListener implements RefreshableView.RefreshListener {
	final ClassifyPageItem item;
	ClassifyItemRefreshListener(ClassifyPageItem item) {
		this.item = item;
	}

	public void onStartRefreshView() {}
	public void onFinishRefreshView() {}
	
	public void onRefresh(RefreshableView v) {
		item.refreshableView.setRefreshEnabled(false);
		item.updateData(true);
	}
}
