/*
 * Swaps the order list and its status tips: the ListView is hidden while the tips are visible and
 * shown when they hide.
 */
package com.gardenix.v340.deal;

import android.view.View;

import com.gardenix.ctrls.StatusTips.OnVisibleChangeListener;

class StatusVisibleListener implements OnVisibleChangeListener{
final OrderListView2 orderList;
	
	StatusVisibleListener(final OrderListView2 list) {
		orderList = list;
	}

	@Override
	public void onVisibleChanged(boolean show) {
		// The null check lets this run even before listView exists.
		if(orderList.listView != null)
			orderList.listView.setVisibility(show ? View.GONE : View.VISIBLE);
	}

}
