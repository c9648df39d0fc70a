/*
 * Shows a sort-list section as a single list row drawn by SortListView. setBaseItemInfo puts the
 * section in a new one-element list, addBannerInfos copies it in and notifies, and getView binds
 * item 0 to a reused or new SortListView.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ModuleSortListAdapter extends BaseAdapter implements ICtrl {
		
	private ArrayList items = new ArrayList();
	DnImg imageLoader;
	public Context mContext;
	View.OnClickListener clickListener;
	DefaultIconRes defaultIcon;
		
	public ModuleSortListAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.mContext = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		defaultIcon = DefaultIconRes.getInstance(context);
	}
	
	public void addBannerInfos(ArrayList references) {
		// Only a non-null list replaces the items and triggers a refresh; null keeps the current
		// row.
		if (references != null){
			items.clear();
			items.addAll(references);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}


	@Override
	public Object getItem(int arg0) {
		return null;
	}


	@Override
	public long getItemId(int position) {
		return 0;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Replaces a missing view or one that is not a SortListView; setData then rebinds
		// whichever view is used.
		if( convertView == null || ! (convertView instanceof SortListView)) {
			convertView = new SortListView(this, mContext);
		}
		
		SortListView ssiv = (SortListView)convertView;
		ssiv.setData((PageDataInfo.BaseItemInfo)items.get(position));
		return convertView;
	}

    public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
        ArrayList items = new ArrayList();
        items.add(itemInfo);
        addBannerInfos(items);
    }

}
