/*
 * Adapter that gives one GoodsShowLineItemView for each entry of a BaseItemInfo's item list,
 * passing the adapter itself to each view it creates. Only position 0 shows the header, and only
 * the last entry hides its divider. setBaseItemInfo swaps in new data and notifies the list.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

public class ModuleYueGoodsShowLineAdapter extends BaseAdapter implements ICtrl{
	DnImg imageLoader;
	DefaultIconRes defaultIcon;
	
	View.OnClickListener clickListener;
	private Context context;
	private BaseItemInfo baseItemInfo;
	
	@Override
	public int getCount() {
		// Zero for a null info, a null list or an empty list; otherwise one row per item.
		if (baseItemInfo != null && baseItemInfo.mItems != null && baseItemInfo.mItems.size() >0) {
			return baseItemInfo.mItems.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Valid only while getCount is above zero and position is within mItems.
		return baseItemInfo.mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsShowLineItemView itemView = null;
		if (convertView != null && convertView instanceof GoodsShowLineItemView) 
			itemView = (GoodsShowLineItemView)convertView;
		
		if (itemView == null) 
			itemView = new GoodsShowLineItemView(this, context);
		
		// Both header and divider flags are reset on every call because a converted view may come
		// from any position.
		if (position != 0) {
			itemView.setHeaderVisible(false);
		} else {
			itemView.setHeaderVisible(true);
		}
		itemView.bind(baseItemInfo, position);
		// When the list is non-empty this equals getCount()-1: with 4 items only position 3 hides
		// its divider.
		if (position == baseItemInfo.mItems.size() -1) 
			itemView.setDividerVisible(false);
		else 
			itemView.setDividerVisible(true);
		return itemView;
	}
	
	public ModuleYueGoodsShowLineAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.defaultIcon = DefaultIconRes.getInstance(context);
	}
	
	/**
	 * A null argument leaves baseItemInfo null, so getCount returns 0 after the notify.
	 */
	public void setBaseItemInfo(BaseItemInfo baseItemInfo){
		this.baseItemInfo = null;
		if(baseItemInfo != null){
			this.baseItemInfo = baseItemInfo;
		}
		super.notifyDataSetChanged();
	}
}
