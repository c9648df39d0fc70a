/*
 * Takes the list view out of layout while StatusTips shows an alert and restores it afterwards.
 * Unlike the classify page's INVISIBLE, GONE keeps no space.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.ctrls.StatusTips;

class SellerList2VisibleListener implements StatusTips.OnVisibleChangeListener {
	final SellerListPage2 page;
	SellerList2VisibleListener(SellerListPage2 page) {
		this.page = page;
	}
	@Override
	public void onVisibleChanged(boolean isShowAlert) {
		page.listView.setVisibility(isShowAlert ? View.GONE : View.VISIBLE);
	}
}
