/*
 * Adapter that shows one ModuleTwoImgsInOneRowView for each BaseItemInfo in its own list.
 * addBnnerInfos replaces that list wholesale and notifies the list view. setBaseItemInfo uses it
 * to install exactly one entry. getView casts every entry to BaseItemInfo, so only such objects
 * may be passed in.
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

import java.util.ArrayList;

public class ModuleTwoImgsInOneRowAdapter extends BaseAdapter implements ICtrl{
	public ModuleTwoImgsInOneRowAdapter(Context context, DnImg img) {
		this.mContext = context;
		this.imageLoader = img;
		this.defaultIcon = DefaultIconRes.getInstance(context);
	}
	/**
	 * Owned by the adapter: entries are copied in, so later changes to a caller's list are not
	 * seen until addBnnerInfos runs again.
	 */
	private ArrayList items = new ArrayList();
	public Context mContext;
	DnImg imageLoader;
    DefaultIconRes defaultIcon;
    /**
     * Clears before copying, so a null argument leaves the adapter empty (getCount 0) instead of
     * keeping the old entries.
     */
    public void addBnnerInfos(ArrayList items) {
    	this.items.clear();
    	if (items != null)
    		this.items.addAll(items);
    	super.notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ModuleTwoImgsInOneRowView view = null;
		// Only a view of the same class is reused; other recycled views are ignored.
		if (convertView != null && convertView instanceof ModuleTwoImgsInOneRowView) 
			view = (ModuleTwoImgsInOneRowView)convertView;
		
		if (view == null) {
			view = new ModuleTwoImgsInOneRowView(this, mContext);
		}
		
		BaseItemInfo baseInfo = (BaseItemInfo)items.get(position);
		view.bindData(baseInfo);
		return view;
	}
	/**
	 * Wraps the single info in a fresh one-element list, so getCount becomes 1 even if info is
	 * null.
	 */
	public void setBaseItemInfo(BaseItemInfo info){
		ArrayList infos = new ArrayList();
		infos.add(info);
		this.addBnnerInfos(infos);
	}
}
