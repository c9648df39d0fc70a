/*
 * Feeds the owner's workList to the picture grid. An entry is either PicItemData, shown in a
 * CoverItemView, or a null at slot 0, shown as the add button in a CoverActionView. Position p in
 * the grid is index p in workList, which ConfirmDeleteListener relies on.
 */
package com.gardenix.v300.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.utils.Utils;

class WorkGridAdapter extends BaseAdapter {

	final CoverAndWorkItem item;
	private final int viewTypeCount;
	private final int TYPE_NORMAL;
	private final int TYPE_ADD;
	
	WorkGridAdapter(CoverAndWorkItem item) {
		this.item = item;
		viewTypeCount = 2;
		TYPE_NORMAL = 0;
		TYPE_ADD = 1;
	}
	
	@Override
	public int getCount() {
		// A null or empty list gives 0 cells.
		return item.workList != null && item.workList.size() > 0 ? item.workList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.workList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only slot 0 can be the add cell, and only when it holds null; a null anywhere else would
		// be cast and bound as a picture.
		return position == 0 && item.workList.get(0) == null ? TYPE_ADD : TYPE_NORMAL;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == TYPE_NORMAL) {
			// A recycled view is reused only if it has the right class, because add and picture
			// cells share the grid.
			if (convertView == null || !(convertView instanceof CoverItemView)) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
				convertView = new CoverItemView(item, item.getContext());
				convertView.setLayoutParams(lp);
			}
			PicItemData data = (PicItemData) item.workList.get(position);
			CoverItemView p = (CoverItemView) convertView;
			p.bindData(data);
			// Every picture cell gets the delete mode and its current position on each bind, so a
			// recycled cell never keeps an old index.
			p.setMode(CoverItemView.MODE_DELETE);
			p.setPosition(position);
		} else if (type == TYPE_ADD){
			if (convertView == null || !(convertView instanceof CoverActionView)) {
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(Utils.getRealPixel2(190), Utils.getRealPixel2(190));
				convertView = new CoverActionView(item, item.getContext());
				convertView.setLayoutParams(lp);
			}
		}
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

}
