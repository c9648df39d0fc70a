package com.gardenix.v391.findpage;

import android.view.View;

/**
 * The title bar's action button opens the type selector.
 */
class FindPagerClickListener implements View.OnClickListener {
	final FindPager pager;

	FindPagerClickListener(FindPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		pager.showTypeSelector();
	}
}
