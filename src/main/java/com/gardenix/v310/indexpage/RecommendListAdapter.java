package com.gardenix.v310.indexpage;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Rows of a list-type section: one full-width goods cell per entry. A tap goes to the section
 * adapter's click listener with the goods entry as the view's tag.
 */
class RecommendListAdapter extends BaseAdapter {
	final YueGoodsShowListAdapter.RecommendItem item;
	private ArrayList goods;

	RecommendListAdapter(YueGoodsShowListAdapter.RecommendItem item, ArrayList goods) {
		this.item = item;
		this.goods = goods;
	}

	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecommendGoodsItemView view;
		if (convertView instanceof RecommendGoodsItemView) {
			view = (RecommendGoodsItemView) convertView;
		} else {
			view = new RecommendGoodsItemView(item, item.getContext(), Utils.getScreenW() - Utils.getRealPixel2(60));
			view.setPadding(Utils.getRealPixel2(30), Utils.getRealPixel2(20), Utils.getRealPixel2(30), Utils.getRealPixel2(20));
			view.setOnClickListener(item.adapter.clickListener);
		}
		PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo) goods.get(position);
		view.setTag(info);
		view.setGoodsInfo(info);
		return view;
	}
}
