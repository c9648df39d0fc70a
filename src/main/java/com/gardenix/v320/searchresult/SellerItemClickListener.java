/*
 * Opens a store's link through Main when its seller row is clicked. A null link makes the click do
 * nothing.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class SellerItemClickListener implements View.OnClickListener {
	final private PageDataInfo.StoreInfo info;
	final SellerItem item;

	SellerItemClickListener(SellerItem sellerItem, PageDataInfo.StoreInfo info) {
		this.item = sellerItem;
		this.info = info;
	}

	public void onClick(View v) {
		if (this.info.link != null) {
			Main.getInstance().openLink(this.info.link);
		}
	}
}
