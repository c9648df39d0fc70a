/*
 * Adapter that feeds a grid of image thumbnails from the page's image list, building one
 * GridImageItemView per cell and reusing recycled views.
 */
package com.gardenix.common.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

class GridImageAdapter extends BaseAdapter {
	final GridImagePage page;

	GridImageAdapter(GridImagePage p) {
		page = p;
	}

	@Override
	public int getCount() {
		return page.images.size();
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
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled view is kept and only rebound below, so every cell goes through bindImage.
		if (v == null) {
			v = new GridImageItemView(page, page.getContext());
		}
		
		// -1 is MATCH_PARENT for both width and height, so the item fills its grid cell.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -1);
		GridImageItemView itemView = (GridImageItemView)v;
		itemView.bindImage(page.images.get(position));
		itemView.setLayoutParams(lp);
		return v;
	}
}
