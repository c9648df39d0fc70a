/*
 * Keeps the status tips and the goods list from showing together. When the tips become visible the
 * list is set to GONE and the tips' parent is shown; when they hide, the reverse happens.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class ActStatusVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final ActSearchListPage actPage;

	ActStatusVisibilityListener(ActSearchListPage page) {
		actPage = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		actPage.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
		((View) actPage.statusTips.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
