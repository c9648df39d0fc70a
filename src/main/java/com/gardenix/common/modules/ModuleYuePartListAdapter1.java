/*
 * Adapter that renders one ItemSectionView per BaseItemInfo in its private list, handing itself to
 * each view it creates. The list is replaced wholesale by addBnnerInfos, which notifies the list
 * view. setBaseItemInfo installs exactly one entry through that same call. Every entry is cast to
 * BaseItemInfo in getView.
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

public class ModuleYuePartListAdapter1 extends BaseAdapter implements ICtrl{
	public ModuleYuePartListAdapter1(Context context, DnImg img, View.OnClickListener clickListener) {
		this.mContext = context;
		this.imageLoader = img;
		this.clickListener = clickListener;
		this.defaultIcon = DefaultIconRes.getInstance(context);		
	}
	/**
	 * Entries are copied in, so later edits to the caller's list appear only after another
	 * addBnnerInfos.
	 */
	private ArrayList items = new ArrayList();
	public Context mContext;
	View.OnClickListener clickListener;
	DnImg imageLoader;
    DefaultIconRes defaultIcon;
    /**
     * A null argument clears the list and leaves zero rows.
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemSectionView view = null;
		// Recycled views of any other class are discarded and a new ItemSectionView is created.
		if (convertView != null && convertView instanceof ItemSectionView) 
			view = (ItemSectionView)convertView;
		
		if (view == null) {
			view = new ItemSectionView(this, mContext);
		}
		
		// Entries must be BaseItemInfo objects, or this cast throws.
		BaseItemInfo baseInfo = (BaseItemInfo)items.get(position);
		view.bindData(baseInfo);

			
		return view;
	}

	/**
	 * Wraps the info in a new one-element list, so getCount becomes 1 whatever the argument, null
	 * included.
	 */
	public void setBaseItemInfo(BaseItemInfo baseInfo) {
		ArrayList infos = new ArrayList();
		infos.add(baseInfo);
		this.addBnnerInfos(infos);
	}

}
