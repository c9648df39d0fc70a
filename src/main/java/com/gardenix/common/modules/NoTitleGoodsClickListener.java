/*
 * Opens the link of the PageDataInfo.GoodsInfo captured at construction when a view in a
 * ModuleBurshSortNoTitleApater goods item is clicked.
 */
package com.gardenix.common.modules;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.common.modules.ModuleBurshSortNoTitleApater.GoodsItem;
import com.gardenix.common.serverapi.PageDataInfo;

class NoTitleGoodsClickListener implements OnClickListener {

	final GoodsItem item;
	private final PageDataInfo.GoodsInfo info;

	NoTitleGoodsClickListener(GoodsItem item, PageDataInfo.GoodsInfo info) {
		this.item = item;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// The link is read on each click, and a null link leaves the click without effect.
		if(info.link != null)
			Main.getInstance().openLink(info.link);
	}
}
