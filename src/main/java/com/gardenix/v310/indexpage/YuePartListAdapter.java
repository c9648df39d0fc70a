/*
 * Adapter that shows each section passed to addBnnerInfos as a PartListItemView, where a null list
 * only clears the rows. getView reuses the convert view when it already is a PartListItemView and
 * binds the section at that position with setInfo.
 */
package com.gardenix.v310.indexpage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.SortReCommendItemInfo;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

public class YuePartListAdapter extends BaseAdapter{
	
	View.OnClickListener clickListener;
	DnImg imgLoader;
	public Context mContext;
	
	private ArrayList items = new ArrayList();
	
	public YuePartListAdapter(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
		mContext = context;
		this.imgLoader = imgLoader;
		this.clickListener = clickListener;
	}
	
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

	@Override
	public Object getItem(int position) {
		// Every position gives null here and 0 from getItemId, so selection callbacks cannot
		// identify a section through these methods.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PartListItemView goodsItem = null;
		if (convertView != null && convertView instanceof PartListItemView) {
			goodsItem = (PartListItemView) convertView;
		} else {
			goodsItem = new PartListItemView(this, mContext);
		}
		
		goodsItem.setInfo((PageDataInfo.SortReCommendItemInfo) items.get(position));
		
		return goodsItem;
	}
}
