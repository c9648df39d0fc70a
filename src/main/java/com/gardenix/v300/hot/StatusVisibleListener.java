package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Hides the list while a status tip shows and brings it back when the tip hides.
 */
class StatusVisibleListener implements StatusTips.OnVisibleChangeListener {
	final HotPage page;

	StatusVisibleListener(HotPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.refreshView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
