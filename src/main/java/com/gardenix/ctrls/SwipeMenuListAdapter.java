/*
 * Adapter that lets the list view's creator build each row's menu and reports menu clicks to the
 * list view's listener.
 */
package com.gardenix.ctrls;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {

	final SwipeMenuListView listView;

	SwipeMenuListAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter) {
		super(context, adapter);
		this.listView = listView;
	}

	@Override
	public void createMenu(SwipeMenuListView.SwipeMenu menu) {
		if (listView.menuCreator != null)
			listView.menuCreator.create(menu);
	}

	@Override
	public void onItemClick(SwipeMenuAdapter.SwipeMenuView menuView, SwipeMenuListView.SwipeMenu menu, int menuIndex) {
		boolean isClose = false;
		if (listView.menuItemClickListener != null)
			isClose = listView.menuItemClickListener.onMenuItemClick(menuView.getPosition(), menu, menuIndex);
		// The touched row's menu closes smoothly unless the listener returns true. With no
		// listener it always closes, as long as a touched row exists.
		if (listView.touchView != null && !isClose) {
			listView.touchView.smoothCloseMenu();
		}
	}
}
