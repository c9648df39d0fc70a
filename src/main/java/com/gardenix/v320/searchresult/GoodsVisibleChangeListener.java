/*
 * Toggles between the goods list and the status tip's parent view. While the tip is visible, the
 * list is gone (8). When the tip hides, the list shows (0) and the parent view is gone.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class GoodsVisibleChangeListener implements OnVisibleChangeListener {
	final GoodsSearchListPage page;

	GoodsVisibleChangeListener(GoodsSearchListPage goodsSearchListPage) {
		this.page = goodsSearchListPage;
	}

	public void onVisibleChanged(boolean visible) {
		this.page.goodsListView.setVisibility(visible ? 8 : 0);
		((View) this.page.statusTips.getParent()).setVisibility(visible ? 0 : 8);
	}
}
