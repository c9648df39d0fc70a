/*
 * Adapts a list of item records into rows built from HotServiceLayout views, each created with
 * this adapter and filled through bindItemInfo. Callers supply either a whole list through
 * addBnnerInfos or one record through setBaseItemInfo, which wraps it in a one-element list so
 * both paths end in the same clear-then-copy step.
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
import com.gardenix.common.serverapi.PageDataInfo;

public class BigPictureSiderHaveLikeModule extends BaseAdapter implements ICtrl{
	/**
	 * Owns its own list; addBnnerInfos copies the elements in rather than keeping the caller's
	 * list.
	 */
	private ArrayList bannerInfos = new ArrayList();
	Context context;
	DnImg imageLoader;
	View.OnClickListener clickListener;
	DefaultIconRes defaultIconRes;
	
	public BigPictureSiderHaveLikeModule(Context context, DnImg imageLoader, View.OnClickListener listener) {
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
		// A recycled view is reused only when it is already a HotServiceLayout; any other type is
		// replaced by a fresh one bound to this adapter.
		if(layout == null || !(layout instanceof HotServiceLayout)){
			layout = new HotServiceLayout(this, context);
		}
		((HotServiceLayout)layout).bindItemInfo((PageDataInfo.BaseItemInfo)bannerInfos.get(position));
		return layout;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo bannerInfo){
		ArrayList bannerInfos = new ArrayList();
		bannerInfos.add(bannerInfo);
		addBnnerInfos(bannerInfos);
	}
}
