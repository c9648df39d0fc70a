package com.gardenix.v310.indexpage;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

import java.util.ArrayList;

/**
 * Cells of a grid-type section, two per row. A tap goes to the section adapter's click listener
 * with the goods entry as the view's tag.
 */
class RecommendGridAdapter extends BaseAdapter {
	final YueGoodsShowListAdapter.RecommendItem item;
	private ArrayList goods;

	RecommendGridAdapter(YueGoodsShowListAdapter.RecommendItem item, ArrayList goods) {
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
			// Two columns share the width left after 30px outer margins and a 30px gap.
			view = new RecommendGoodsItemView(item, item.getContext(), (Utils.getScreenW() - Utils.getRealPixel2(90)) / 2);
			view.setGravity(Gravity.CENTER_HORIZONTAL);
			view.setOnClickListener(item.adapter.clickListener);
		}
		PageDataInfo.GoodsInfo info = (PageDataInfo.GoodsInfo) goods.get(position);
		view.setTag(info);
		view.setGoodsInfo(info);
		return view;
	}
}
