/*
 * Adapter that lays out the item list of one BaseItemInfo two to a row. Each GoodsShowGridRowView
 * receives the whole info plus its row index. Only the first row shows a header, and every row
 * except the last shows a bottom divider. setBaseItemInfo replaces the data and notifies the list
 * so rows are rebuilt.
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

public class ModuleYueGoodsShowGridAdapter extends BaseAdapter implements ICtrl{
	Context context;
	DnImg imageLoader;
    DefaultIconRes defaultIcon;
    View.OnClickListener clickListener;
    private BaseItemInfo baseItemInfo;

    
    public ModuleYueGoodsShowGridAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
    	this.context = context;
    	this.imageLoader = imageLoader;
    	this.clickListener = clickListener;
    	this.defaultIcon = DefaultIconRes.getInstance(context);
	}

	@Override
	public int getCount() {
		// With no info or an empty item list the grid has no rows at all.
		if (baseItemInfo == null || baseItemInfo.mItems == null || baseItemInfo.mItems.size() <= 0) 
			return 0;
		int count = baseItemInfo.mItems.size();
		// Rounds up to even, then halves: 5 items become 6 and give 3 rows, while 4 items give 2
		// rows. With an odd count, the last row holds one item.
		count = count%2 == 0? count: count+1;
		return count/2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsShowGridRowView view = null;
    	if (convertView != null && convertView instanceof GoodsShowGridRowView) 
    		view = (GoodsShowGridRowView)convertView;
    	if (view == null) 
    		view = new GoodsShowGridRowView(this, context);
    	view.bindRow(baseItemInfo, position);
    	// Header visibility is set on every bind because a recycled view may previously have been
    	// row 0.
    	if (position != 0) 
    		view.setHeaderVisible(false);
    	else 
    		view.setHeaderVisible(true);
    	
    	// Compares against the row count, not the item count: with 5 items the rows are 0 to 2,
    	// and only row 2 hides its divider.
    	if (position != getCount()-1) {
    		view.bottomDivider.setVisibility(View.VISIBLE);
    	} else {
    		view.bottomDivider.setVisibility(View.GONE);
    	}
    	return view;
	}

	/**
	 * Passing null clears the data, so getCount returns 0 after the notify.
	 */
	public void setBaseItemInfo(BaseItemInfo baseItemInfo) {
		this.baseItemInfo = null;
		if(baseItemInfo != null){
			this.baseItemInfo = baseItemInfo;
		}
		super.notifyDataSetChanged();
	}
}
