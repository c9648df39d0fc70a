/*
 * Shows a three-image scrolling section as a single list row. The loader and click listener given
 * to the constructor go into each new ThreeImgScrollView, and getView then hands it the section
 * stored by setBaseItemInfo.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

public class ModuleThreeImgScrollAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private DnImg imageLoader = null;
	private PageDataInfo.BaseItemInfo itemInfo = null;
	private View.OnClickListener clickListener;

	public ModuleThreeImgScrollAdapter(Context context, DnImg imageLoader,
			View.OnClickListener clickListener) {
		this.clickListener = clickListener;
		this.imageLoader = imageLoader;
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
		ThreeImgScrollView threeImgScroll = null;
		// A reused view keeps the loader and listener it was built with; only setData changes per
		// call.
		if (convertView != null && convertView instanceof ThreeImgScrollView) {
			threeImgScroll = (ThreeImgScrollView) convertView;
		}
		if (threeImgScroll == null) {
			threeImgScroll = new ThreeImgScrollView(this, context, imageLoader,
					clickListener);
		}
		threeImgScroll.setData(itemInfo);
		return threeImgScroll;
	}

	/**
	 * No refresh is triggered here, and a null section is stored as is and reaches setData.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}

}
