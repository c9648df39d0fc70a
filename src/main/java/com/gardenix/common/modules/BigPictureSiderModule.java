/*
 * Supplies a list of item records as rows of HotServiceView, each view built with this adapter and
 * filled through setBlockInfo. A whole list goes in through addBnnerInfos, and a single record
 * goes in through setBaseItemInfo, which wraps it in a one-element list so both share the same
 * replace-and-notify path.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

public class BigPictureSiderModule extends BaseAdapter implements ICtrl{
	private ArrayList bannerInfos = new ArrayList();
	private Context context;
	DnImg imageLoader;
	View.OnClickListener clickListener;
	
	public BigPictureSiderModule(Context context, DnImg imageLoader, View.OnClickListener listener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = listener;
	}

	public void addBnnerInfos(ArrayList bannerInfos){
		this.bannerInfos.clear();
		if(bannerInfos != null){
			this.bannerInfos.addAll(bannerInfos);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return bannerInfos.size();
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
	public View getView(int position, View view, ViewGroup parent) {
		View layout = view;
		// Reuses the recycled view only if it is already a HotServiceView; otherwise a new one is
		// created with this adapter as its owner.
		if(layout == null || !(layout instanceof HotServiceView)){
			layout = new HotServiceView(this, context);
		}
		((HotServiceView)layout).setBlockInfo((PageDataInfo.BaseItemInfo)bannerInfos.get(position));
		return layout;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo bannerInfo){
		ArrayList bannerInfos = new ArrayList();
		bannerInfos.add(bannerInfo);
		addBnnerInfos(bannerInfos);
	}
}
