/*
 * Sets the store list to GONE while the status tips are visible and shows it again when they hide.
 * Unlike the goods page, the tips' parent is left untouched.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class SellerStatusVisibilityListener implements StatusTips.OnVisibleChangeListener {
	final SellerSearchListPage sellerPage;

	SellerStatusVisibilityListener(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public void onVisibleChanged(boolean visible) {
		sellerPage.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
	}
}
