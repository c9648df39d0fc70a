/*
 * Wraps a single FindADImageView as a one-row list adapter. The count is always 1, and a recycled
 * FindADImageView is reused when the list offers one. Every getView rebinds that view to the
 * BaseItemInfo most recently passed to setBaseItemInfo, which is null if it was never called.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleFindADImageAdapter extends BaseAdapter implements ICtrl{
	private Context context = null;
	private DnImg imgLoader = null;
	private PageDataInfo.BaseItemInfo baseItemInfo = null;
	
	public ModuleFindADImageAdapter(Context context, DnImg imgLoader) {
		this.imgLoader = imgLoader;
		this.context = context;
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
		FindADImageView view = null;
		if(convertView != null && convertView instanceof FindADImageView) {
			view = (FindADImageView) convertView;
		}
		if(view == null)
			view = new FindADImageView(this, context, imgLoader);
		
		view.setInfo(baseItemInfo);
		
		return view;
	}
	
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo info){
		// The info is only stored here; the list shows it on its next getView, so callers need to
		// notify or refresh the list themselves.
		baseItemInfo = info;
	}
	
}
