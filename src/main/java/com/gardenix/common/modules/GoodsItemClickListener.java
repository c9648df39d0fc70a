/*
 * Opens the moreLink of the adapter that owns a ModuleBurshSortApater.GoodsItem when the item's
 * view is clicked.
 */
package com.gardenix.common.modules;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.common.modules.ModuleBurshSortApater.GoodsItem;

class GoodsItemClickListener implements OnClickListener {

	final GoodsItem item;

	GoodsItemClickListener(GoodsItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The link is read at click time, and a null moreLink makes the click do nothing.
		if(item.adapter.moreLink != null)
			Main.getInstance().openLink(item.adapter.moreLink);
	}
}
