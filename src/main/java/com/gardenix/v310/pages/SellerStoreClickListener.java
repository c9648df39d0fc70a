/*
 * Opens the link of the tapped store. The clicked view must be a StoreItemView, and a view without
 * store info does nothing.
 */
package com.gardenix.v310.pages;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;

class SellerStoreClickListener implements View.OnClickListener {
	final SellerListPage1 page;
	
	SellerStoreClickListener(final SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public void onClick(View v) {
		StoreInfo store = ((StoreItemView)v).getStoreInfo();
		if (store != null) {
			Main.getInstance().openLink(store.link);
		}
	}
}
