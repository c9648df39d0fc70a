/*
 * Opens the bound goods item's link through Main when the card is tapped; taps made before
 * setGoodsInfo binds any data do nothing.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsItemClickListener3 implements View.OnClickListener {
	
	final GoodsItemView2 owner;

	GoodsItemClickListener3(GoodsItemView2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.goodsInfo != null) {
			Main.getInstance().openLink(owner.goodsInfo.link);
		}
	}
}
