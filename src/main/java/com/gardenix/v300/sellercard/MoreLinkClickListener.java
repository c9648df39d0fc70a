/*
 * Click handler for a GoodsSectionView's more button; it opens the section's GoodsMoreLink through
 * the Main instance.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;

class MoreLinkClickListener implements View.OnClickListener {
	final GoodsSectionView owner;

	MoreLinkClickListener(GoodsSectionView goodsSectionView) {
		this.owner = goodsSectionView;
	}
	

	@Override
	public void onClick(View v) {
		if (v == owner.moreButton) {
			// goodsInfo stays null until bindGoods receives a non-null item.
			if (owner.goodsInfo != null) {
				Main.getInstance().openLink(owner.goodsInfo.GoodsMoreLink);
			}
		}
	}
}
