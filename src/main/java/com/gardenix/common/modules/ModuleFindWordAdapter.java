/*
 * Always reports one row. getView reuses a recycled FindWordItem or builds one, then binds the
 * BaseItemInfo last passed to setBaseItemInfo, which is null until that call. Storing new info
 * does not notify the list, so the change appears only when the row is next drawn.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;

public class ModuleFindWordAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private PageDataInfo.BaseItemInfo itemInfo = null;
		
	public ModuleFindWordAdapter(Context context) {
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
		
		FindWordItem itemView = null;
		
		/*** 重用convertview */
		if (null != convertView && convertView instanceof FindWordItem) {
			itemView = (FindWordItem) convertView;
		}
		if (null == itemView) {
			itemView = new FindWordItem(this, context);
		}
		itemView.setItemInfo(itemInfo);
		
		return itemView;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}
}
