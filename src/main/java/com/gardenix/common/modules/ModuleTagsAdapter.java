/*
 * Shows a tag section as one list row: getCount is fixed at 1, and getView binds the stored
 * section to a reused or new ModuleTagsView.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;

public class ModuleTagsAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private PageDataInfo.BaseItemInfo itemInfo = null;

	public ModuleTagsAdapter(Context context) {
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
		ModuleTagsView tagsView = null;
		if (convertView != null && convertView instanceof ModuleTagsView) {
			tagsView = (ModuleTagsView) convertView;
		}
		if (tagsView == null) {
			tagsView = new ModuleTagsView(this, context);
		}
		// itemInfo is null until setBaseItemInfo runs, and that null is passed to bind as is.
		tagsView.bind(itemInfo);
		return tagsView;
	}

	/**
	 * Stores the section only, with no notifyDataSetChanged, so the new section appears on the
	 * next getView.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}

}
