/*
 * Switches GoodsListPage2 between its list and its status tips when the tips' visibility changes.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class GoodsListPage2VisibleListener implements OnVisibleChangeListener {
	final GoodsListPage2 page;
	
	GoodsListPage2VisibleListener(GoodsListPage2 gp2) {
		page = gp2;
	}
	
	@Override
	public void onVisibleChanged(boolean visible) {
		// The two are kept opposite: showing the tips hides the list, and the tips' parent
		// container is shown or hidden with them.
		page.listView.setVisibility(visible ? View.GONE : View.VISIBLE);
		((View)page.statusTips.getParent()).setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
