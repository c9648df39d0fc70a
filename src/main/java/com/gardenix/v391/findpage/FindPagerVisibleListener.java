package com.gardenix.v391.findpage;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

/**
 * The pages are hidden while the status tips are visible and shown again when they hide.
 */
class FindPagerVisibleListener implements StatusTips.OnVisibleChangeListener {
	final FindPager pager;

	FindPagerVisibleListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		pager.viewPagerContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
