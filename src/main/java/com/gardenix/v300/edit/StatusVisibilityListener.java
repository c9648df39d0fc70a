/*
 * Keeps the page content and the status tips from showing together: the scroll view is hidden
 * while the tips are visible and shown when they hide.
 */
package com.gardenix.v300.edit;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class StatusVisibilityListener implements OnVisibleChangeListener {

	final EditPage page;

	StatusVisibilityListener(EditPage page) {
		this.page = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.scrollView.setVisibility(visible ? View.GONE : View.VISIBLE);		
	}
}
