/*
 * When clicked, opens the link of the item at a fixed index in a shared item list through the
 * app's main instance.
 */
package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.PageDataInfo.IndexPageItem;

import java.util.ArrayList;

class IndexItemClickListener implements View.OnClickListener {
	final IndexSearchSelectPage page;
	
	private final ArrayList<IndexPageItem> items;
	private final int index;

	IndexItemClickListener(IndexSearchSelectPage page, ArrayList<IndexPageItem> items, int index) {
		this.page = page;
		this.items = items;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		// The item is looked up at click time, so the list must still contain this index when the
		// click arrives.
		Main.getInstance().openLink(items.get(index).mLink);
	}
}
