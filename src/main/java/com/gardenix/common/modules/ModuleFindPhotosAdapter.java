package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

/**
 * Single-row adapter for the photo set module: title, date, up to three thumbnails and tags.
 */
public class ModuleFindPhotosAdapter extends BaseAdapter implements ICtrl {
	private Context context = null;
	private DnImg imageLoader = null;
	private PageDataInfo.BaseItemInfo itemInfo = null;

	public ModuleFindPhotosAdapter(Context context, DnImg imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// Always one row, bound with null until data is set.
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
		FindPhotosItemView itemView = null;
		if (convertView != null && convertView instanceof FindPhotosItemView) {
			itemView = (FindPhotosItemView) convertView;
		}
		if (itemView == null) {
			itemView = new FindPhotosItemView(this, context, imageLoader);
		}
		itemView.setItemInfo(itemInfo);
		return itemView;
	}

	/**
	 * Only stores the data; the caller must refresh the list for it to show.
	 */
	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
	}
}
