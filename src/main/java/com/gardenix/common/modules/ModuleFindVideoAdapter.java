/*
 * Always reports one row. getView reuses a recycled FindVideoItem or builds a new one with the
 * shared DnImg, then binds whatever BaseItemInfo setBaseItemInfo last stored, which may still be
 * null. setBaseItemInfo does not notify the list, so the row rebinds only on the next redraw.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

public class ModuleFindVideoAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private DnImg imageLoader = null;
	private PageDataInfo.BaseItemInfo itemInfo = null;
	public ModuleFindVideoAdapter(Context context, DnImg imageLoader) {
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
		
		FindVideoItem itemView = null;
		
		/*** 重用convertview */
		if (null != convertView && convertView instanceof FindVideoItem) {
			itemView = (FindVideoItem) convertView;
		}
		if (null == itemView) {
			// The adapter itself is passed in along with the context and loader.
			itemView = new FindVideoItem(this, context, imageLoader);
		}
		itemView.setItemInfo(itemInfo);
		
		return itemView;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}
}
