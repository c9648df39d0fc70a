/*
 * Feeds GoodsListView.items into GoodsListItemView rows. It reuses a recycled row only when the
 * row is of that class, then binds the item at each position.
 */
package com.gardenix.v300.sellercard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

class GoodsListAdapter2 extends BaseAdapter{
	final GoodsListView listView;
	
	GoodsListAdapter2(GoodsListView listView){
		this.listView = listView;
	}
	@Override
	public int getCount() {
		return listView.items.size();
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed here; click handling reads the bound row's data instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null || !(convertView instanceof GoodsListItemView)){
			convertView = new GoodsListItemView(listView, listView.getContext());
		}
	
		GoodsListItemView itemView = (GoodsListItemView) convertView;
		// Set on every call, so reused rows and new rows share the list's single click listener.
		itemView.setOnClickListener(listView.itemClickListener);
		itemView.bind(listView.items.get(position));
		return convertView;
	}
}
