/*
 * Handles a tap on a goods row by reading the GoodsInfo bound to the tapped GoodsItem and opening
 * its link through Main; a row with no bound info does nothing.
 */
package com.gardenix.v330.actlist;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo;

class ActListItemClickListener implements View.OnClickListener{
	final ActListView listView;
	
	ActListItemClickListener(ActListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		PageDataInfo.GoodsInfo goodsInfo = ((ActListView.GoodsItem)v).getItemInfo();
		if (goodsInfo != null) {
			// 打开商品对应的链接
			Main.getInstance().openLink(goodsInfo.link);
		}
	}
}
