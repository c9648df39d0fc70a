/*
 * Wraps a single FindAlbumView as a one-row list adapter. Every getView reuses a recycled
 * FindAlbumView when one is offered and rebinds it to the stored BaseItemInfo. A DefaultIconRes
 * instance is fetched once at construction.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleFindAlbumAdapter extends BaseAdapter implements ICtrl{
	private Context context;
	private DnImg imgLoader;
	private PageDataInfo.BaseItemInfo baseItemInfo;
	
	DefaultIconRes iconRes;
	public ModuleFindAlbumAdapter(Context context, DnImg imgLoader) {
		this.context = context;
		this.imgLoader = imgLoader;
		iconRes = DefaultIconRes.getInstance(context);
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
	
	/**
	 * Both sizes are computed once, when the class loads: the width is half of the screen width
	 * minus getRealPixel2(84). In the height, itemWidth/4 is integer division done before the *3,
	 * so a width of 331 gives 82*3 = 246, and Math.round leaves that unchanged.
	 */
	static final int itemWidth = (Utils.getScreenW()-Utils.getRealPixel2(84))/2;
	static final int itemHeight = Math.round(itemWidth/4*3);
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindAlbumView view = null;
		if(convertView != null && convertView instanceof FindAlbumView) {
			view = (FindAlbumView) convertView;
		} else {
			view = new FindAlbumView(this, context, imgLoader);
		}
		
		view.setInfo(baseItemInfo);

		return view;
	}
	
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo baseItemInfo){
		// A null argument is ignored, so the previously set info stays bound.
		if(baseItemInfo != null){
			this.baseItemInfo = baseItemInfo;
		}
	}
	
}
