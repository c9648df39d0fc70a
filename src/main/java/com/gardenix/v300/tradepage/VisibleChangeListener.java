/*
 * Keeps the page content and the status view apart: while the status view is visible, the content
 * container and submit bar are hidden, and they come back when it hides.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class VisibleChangeListener implements OnVisibleChangeListener {
	final OrderEvaluatePage page;

	VisibleChangeListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		page.container.setVisibility(visible ? View.GONE : View.VISIBLE);
		page.submitBar.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
