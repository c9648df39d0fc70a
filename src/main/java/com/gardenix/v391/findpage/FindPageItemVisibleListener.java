package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The list is hidden while the status tips are visible and shown again when they hide.
 */
class FindPageItemVisibleListener implements StatusTips.OnVisibleChangeListener {
	final FindPageItem item;

	FindPageItemVisibleListener(FindPageItem item) {
		this.item = item;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		item.refreshableView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
