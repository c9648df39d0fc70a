/*
 * Feeds the goods entries held in the owning ActListView's items list into the list widget, one
 * GoodsItem row per entry. getView reuses a recycled row only if it is already a GoodsItem,
 * otherwise it builds a new one, then rebinds the list's shared click listener and the entry at
 * that position on every call.
 */
package com.gardenix.v330.actlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.v330.actlist.ActListView.GoodsItem;

class ActListAdapter extends BaseAdapter{
	final ActListView listView;
	
	ActListAdapter(ActListView listView) {
		this.listView = listView;
	}
	
	@Override
	public int getCount() {
		return listView.items.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(convertView != null && convertView instanceof GoodsItem) {
			view = convertView;
		} else {
			view = new GoodsItem(listView, listView.getContext());
		}
		
		GoodsItem item = (GoodsItem)view;
		item.setOnClickListener(listView.itemClickListener);
		item.setItemMsg((PageDataInfo.GoodsInfo) listView.items.get(position));
		
		// Only the first row hides its top divider, so no line shows above the first entry while
		// every later row keeps the line that separates it from the row before.
		if(position == 0) {
			item.hideTopLine(true);
		} else {
			item.hideTopLine(false);
		}
		
		return view;
	}
}
