/*
 * Opens the link of the item bound to a clicked row. The view must be a GoodsListItemView, and
 * rows with no bound data are ignored.
 */
package com.gardenix.v300.sellercard;

import android.view.View;

import com.gardenix.Yue.Main;

class GoodsListClickListener implements View.OnClickListener {
	final GoodsListView listView;
	
	GoodsListClickListener(GoodsListView listView){
		this.listView = listView;
	}
	
	@Override
	public void onClick(View v) {
		GoodsListItem item = ((GoodsListItemView)v).getData();
		
		if (item != null){
			Main.getInstance().openLink(item.link);
		}
	}
}
