package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;

/**
 * Always one row of tag buttons, bound to itemInfo. itemInfo is null until setBaseItemInfo runs.
 */
public class ModuleFindContentTagsAdapter extends BaseAdapter implements ICtrl {
	private Context context;
	private PageDataInfo.BaseItemInfo itemInfo;

	public ModuleFindContentTagsAdapter(Context context) {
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
		ContentTagsView tagsView = null;
		if(convertView != null && convertView instanceof ContentTagsView) {
			tagsView = (ContentTagsView) convertView;
		} else {
			tagsView = new ContentTagsView(this, context);
		}
		tagsView.setData(itemInfo);
		return tagsView;
	}

	/**
	 * This does not call notifyDataSetChanged. The new itemInfo is bound on the next getView.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}
}
