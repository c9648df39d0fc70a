/*
 * Opens the link of the goods info captured when the listener was made, and does nothing for a
 * null link; a recycled row therefore needs a new listener to open its new link.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.v330.actlist.ActListView.GoodsItem;

/**
 * 点击跳转监听器
 * */
class GoodsItemLinkListener implements View.OnClickListener{
	final GoodsItem item;
	
	private final PageDataInfo.GoodsInfo goodsInfo;
	
	GoodsItemLinkListener(GoodsItem item, PageDataInfo.GoodsInfo goodsInfo) {
		this.item = item;
		this.goodsInfo = goodsInfo;
	}
	
	@Override
	public void onClick(View v) {
		if(goodsInfo.link != null) {
			Main.getInstance().openLink(goodsInfo.link);
		}
	}
}
