/*
 * Backs a one-row list: setBaseItemInfo replaces the content with a single record, and getView
 * shows it in a FindArticleItemView created with this adapter and filled by setItemData.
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

public class FindArticleModule extends BaseAdapter implements ICtrl{
	private ArrayList items = new ArrayList();
	private Context context;
	DnImg imageLoader;
	

	public FindArticleModule(Context context, DnImg imageLoader) {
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
		// The id is just the row index, so the only row always has id 0.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View layout = view;
		// A recycled view of another type is discarded and a new FindArticleItemView is made.
		if(layout == null || !(layout instanceof FindArticleItemView)){
			layout = new FindArticleItemView(this, context);
		}
		((FindArticleItemView)layout).setItemData((PageDataInfo.BaseItemInfo)items.get(position));
		return layout;
	}
	
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo){
		// A null record is ignored, leaving the previous row shown.
		if(itemInfo != null){
			items.clear();
			items.add(itemInfo);
			notifyDataSetChanged();
		}
	}

}
