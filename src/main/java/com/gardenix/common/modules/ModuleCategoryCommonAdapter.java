package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo$BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.Utils;
import com.gardenix.utils.dn.DnImg;

/**
 * Single-row list adapter that shows every category item of one module as a paged grid.
 */
public class ModuleCategoryCommonAdapter extends BaseAdapter implements ICtrl{
	private Context context = null;
	private DnImg imgLoader = null;
	private PageDataInfo$BaseItemInfo baseItemInfo = null;
	
	public ModuleCategoryCommonAdapter(Context context, DnImg imgLoader) {
		this.imgLoader = imgLoader;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Always one row; the paging happens inside that row's view, not in the list.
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
		ModuleCategoryCommonAdapter$ModuleCategoryCommonView view = null;
		if(convertView != null && convertView instanceof ModuleCategoryCommonAdapter$ModuleCategoryCommonView) {
			view = (ModuleCategoryCommonAdapter$ModuleCategoryCommonView) convertView;
		}
		
		// A recycled view is reused only if it is the same view type, otherwise a new one is
		// built.
		if(view == null) {
			view = new ModuleCategoryCommonAdapter$ModuleCategoryCommonView(this, context, imgLoader);
			view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Utils.getRealPixel2(176*2)));
		}
		
		// Throws if setBaseItemInfo was never called, since baseItemInfo starts null.
		view.setItems(baseItemInfo.mItems);
		
		return view;
	}
	
	public void setBaseItemInfo(PageDataInfo$BaseItemInfo info){
		baseItemInfo = info;
		// A new data set always restarts paging at the first page.
		currentPage=0;
	}
	
	/**
	 * Page to show after indicators are rebuilt; reset to 0 by setBaseItemInfo.
	 */
	int currentPage;
}
