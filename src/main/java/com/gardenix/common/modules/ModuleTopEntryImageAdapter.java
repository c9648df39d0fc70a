/*
 * Adapter that always reports exactly one row: a single TopEntryImageView that fills the width and
 * shows the item list of the BaseItemInfo last handed to setBaseItemInfo. setBaseItemInfo must run
 * before the list first asks for a view, because getView reads baseItemInfo.mItems on every call.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

public class ModuleTopEntryImageAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private DnImg imageLoader = null;
	private BaseItemInfo baseItemInfo = null;
	DefaultIconRes defaultIcon;
	public ModuleTopEntryImageAdapter(Context context, DnImg imageLoader) {
		this.imageLoader = imageLoader;
		this.context = context;
		this.defaultIcon = DefaultIconRes.getInstance(context);
	}
	
	@Override
	public int getCount() {
		return 1;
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
		TopEntryImageView view = null;
		// A recycled view is reused only when it is already a TopEntryImageView; any other type is
		// dropped and a new one is built.
		if(convertView != null && convertView instanceof TopEntryImageView){
			view = (TopEntryImageView) convertView;
		}
		if(view == null){
			view = new TopEntryImageView(this, context, imageLoader);
			// Layout params are set only when the view is created, so a recycled view keeps the
			// full width and the height scaled by Utils.getRealPixel2 from 281.
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(281)));
		}
		view.setItems(baseItemInfo.mItems);
		return view;
	}
	/**
	 * Only stores the info and does not notify the list, so a view already on screen keeps its old
	 * items until the list next calls getView.
	 */
	public void setBaseItemInfo(BaseItemInfo baseItemInfo){
		this.baseItemInfo = baseItemInfo;
	}
}
