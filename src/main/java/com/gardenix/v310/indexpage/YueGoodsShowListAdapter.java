package com.gardenix.v310.indexpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo$SortReCommendItemInfo;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

/**
 * List of recommendation sections, each shown as a RecommendItem.
 */
public class YueGoodsShowListAdapter extends BaseAdapter{
	
	View.OnClickListener clickListener;
	DnImg imgLoader;
	public Context mContext;
	
	private ArrayList items = new ArrayList();
	
	public YueGoodsShowListAdapter(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
		mContext = context;
		this.imgLoader = imgLoader;
		this.clickListener = clickListener;
	}
	
	/**
	 * Replaces the contents instead of appending; null leaves the list empty.
	 */
	public void addBnnerInfos(ArrayList bannerInfos) {
		items.clear();
		if (bannerInfos != null) {
			items.addAll(bannerInfos);
		}
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Always null and 0; rows are looked up only through getView.
	 */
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
		YueGoodsShowListAdapter$RecommendItem item = null;

		// Reuses a recycled row only if it is a RecommendItem; setInfo then skips the work when it
		// is given the same info object again.
		if (convertView != null && convertView instanceof YueGoodsShowListAdapter$RecommendItem) {
			item = (YueGoodsShowListAdapter$RecommendItem) convertView;
		} else {
			item = new YueGoodsShowListAdapter$RecommendItem(this, mContext);
		}
		
		item.setInfo((PageDataInfo$SortReCommendItemInfo) items.get(position));
		
		return item;
	}
}
