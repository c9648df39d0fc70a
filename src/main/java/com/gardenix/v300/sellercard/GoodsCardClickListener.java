/*
 * Click handler for a recommended goods card that opens the goods link through the app's Main
 * instance.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.View.OnClickListener;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.GoodsInfo;

class GoodsCardClickListener implements OnClickListener {
	final GoodsCardView card;
	private final GoodsInfo goodsInfo;

	GoodsCardClickListener(GoodsCardView gcv, GoodsInfo gi) {
		card = gcv;
		goodsInfo = gi;
	}

	@Override
	public void onClick(View v) {
		// Goods without a link ignore the click.
		if (goodsInfo.link != null) {
			Main.getInstance().openLink(goodsInfo.link);
		}
	}
}
