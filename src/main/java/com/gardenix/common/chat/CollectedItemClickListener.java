/*
 * Opens the link of the store entry the user taps.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.widget.AdapterView;

import com.gardenix.Yue.Main;
import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.PageDataInfo;

class CollectedItemClickListener implements AdapterView.OnItemClickListener {
	final CollectedTabView parent;
	
	CollectedItemClickListener(CollectedTabView parent) {
		this.parent = parent;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The list position is used directly as the index into items, so adapter rows and items
		// must stay in the same order.
		Link link = parent.items.get(position).link;
		Main.getInstance().openLink(link);
	}
}
