/*
 * Keeps the list and the status tips apart: while the tips are visible the list is GONE, and when
 * they hide the list is shown again.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class SellerVisibleChangeListener implements OnVisibleChangeListener {
	final SellerListPage1 page;
	
	SellerVisibleChangeListener(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void onVisibleChanged(boolean visible) {
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
