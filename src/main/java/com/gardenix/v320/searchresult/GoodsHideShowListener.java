package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.OptsView.OnHideShowListener;

/**
 * Clears all three filter buttons' states when the option panel closes.
 */
class GoodsHideShowListener implements OnHideShowListener {
	final GoodsSearchListPage page;

	GoodsHideShowListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onShow() {
	}

	public void onHide() {
		this.page.seekBar.setStatus(0, 0);
		this.page.seekBar.setStatus(1, 0);
		this.page.seekBar.setStatus(2, 0);
	}
}
