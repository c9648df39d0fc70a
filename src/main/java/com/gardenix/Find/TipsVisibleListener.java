package com.gardenix.Find;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * Hides the result list while a status tip shows and brings it back when the tip hides.
 */
class TipsVisibleListener implements StatusTips.OnVisibleChangeListener {
	final StylePage page;

	TipsVisibleListener(StylePage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
