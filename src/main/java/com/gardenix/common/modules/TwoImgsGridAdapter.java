package com.gardenix.common.modules;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Grid adapter over the row view's banners; each cell is a BannerItemView2 bound to one
 * BannerInfo.
 */
class TwoImgsGridAdapter extends BaseAdapter {
	final ModuleTwoImgsInOneRowView owner;

	TwoImgsGridAdapter(ModuleTwoImgsInOneRowView owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BannerItemView2 itemView = null;
		if (convertView != null && convertView instanceof BannerItemView2) {
			itemView = (BannerItemView2) convertView;
		} else {
			itemView = new BannerItemView2(owner, owner.getContext());
		}
		itemView.bindBanner(owner.items.get(position));
		return itemView;
	}
}
