/*
 * Adapter holding at most one record, shown through a VideoCardView2 that receives this adapter
 * when it is created and the record through setItem.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

public class FindVideoModule extends BaseAdapter implements ICtrl{
	private ArrayList items = new ArrayList();
	private Context context;
	DnImg imageLoader;
	

	public FindVideoModule(Context context, DnImg imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id; with a single record it is always 0.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View layout = view;
		// Only a recycled VideoCardView2 is reused; anything else leads to a new card.
		if(layout == null || !(layout instanceof VideoCardView2)){
			layout = new VideoCardView2(this,context);
		}
		((VideoCardView2)layout).setItem((PageDataInfo.BaseItemInfo)items.get(position));
		return layout;
	}
	
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo){
		// Passing null keeps the current record and skips the refresh.
		if(itemInfo != null){
			items.clear();
			items.add(itemInfo);
			notifyDataSetChanged();
		}
	}
}
