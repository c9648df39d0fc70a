/*
 * Binds BaseItemInfo entries, one per row, into reused or new ModuleHorizontalTwoItemHolderView
 * rows. addBannerInfos replaces the whole list and notifies the view. setBaseItemInfo wraps a
 * single item in a one-element list, so the adapter then reports exactly one row.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;

public class ModuleHorizontalTwoItemAdapter extends BaseAdapter implements ICtrl {
	private Context context;
	private ArrayList<PageDataInfo.BaseItemInfo> items = new ArrayList<>();
	DnImg imageLoader;
	View.OnClickListener clickListener;
	int itemWidth = Utils.getRealPixel2(330);
	int itemHeight = Utils.getRealPixel2(200);
	
	public ModuleHorizontalTwoItemAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
	}
	
	public void addBannerInfos(ArrayList<PageDataInfo.BaseItemInfo> itemInfos) {
		// A null list keeps the current rows; an empty list clears them.
		if (null == itemInfos)
			return;
		
		items.clear();
		items.addAll(itemInfos);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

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
	
		View itemView = null;
		
		/*** 重用convertview */
		if (null != convertView && convertView instanceof ModuleHorizontalTwoItemHolderView) {
			itemView = convertView;
		}
		if (null == itemView) {
			// Each new row receives this adapter, so it can reach the shared loader and click
			// listener.
			itemView  = new ModuleHorizontalTwoItemHolderView(this, context);
		}
		((ModuleHorizontalTwoItemHolderView)itemView).bindData(items.get(position));
		
		return itemView;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		ArrayList<PageDataInfo.BaseItemInfo> infos = new ArrayList<>();
		// A null itemInfo is still added, which gives one row whose bindData receives null.
		infos.add(itemInfo);
		addBannerInfos(infos);
	}
}
