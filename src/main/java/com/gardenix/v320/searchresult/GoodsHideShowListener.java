/*
 * Resets all three seek bar buttons, ids 0 to 2, to inactive whenever the options panel hides, so
 * no button stays marked once its list closes. Showing the panel does nothing.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.ctrls.OptsView.OnHideShowListener;
import com.gardenix.ctrls.SeekBar;

class GoodsHideShowListener implements OnHideShowListener {
	final GoodsSearchListPage page;

	GoodsHideShowListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onShow() {
	}

	public void onHide() {
		this.page.seekBar.setStatus(0, SeekBar.STATUS_INACTIVE);
		this.page.seekBar.setStatus(1, SeekBar.STATUS_INACTIVE);
		this.page.seekBar.setStatus(2, SeekBar.STATUS_INACTIVE);
	}
}
