/*
 * Handles a tap on a goods cell by passing the bound entry's link to Main's openLink. An entry
 * with a null link ignores taps.
 */
package com.gardenix.common.modules;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class GoodsClickListener implements View.OnClickListener {
	final GoodsItemView owner;
	private final PageDataInfo.GoodsInfo goodsInfo;

	GoodsClickListener(GoodsItemView owner, PageDataInfo.GoodsInfo goodsInfo) {
		this.owner = owner;
		this.goodsInfo = goodsInfo;
	}

	@Override
	public void onClick(View v) {
		if (goodsInfo.link != null) {
			Main.getInstance().openLink(goodsInfo.link);
		}
	}
}
