/*
 * Shows a list with a header row. addBannerInfos puts a blank BannerInfo at position 0 ahead of
 * the given items. getView draws position 0 as a header from the stored BaseItemInfo's title, more
 * text and more link. Every later position is bound as a BannerInfo row, with the shared click
 * listener and the banner as its tag. setBaseItemInfo stores the info before loading its items,
 * because the header reads itemInfo.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public class ModuleListAdapter extends BaseAdapter implements ICtrl {
	private ArrayList items = new ArrayList();
	private PageDataInfo.BaseItemInfo itemInfo;
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	public Context mContext;
	private OnClickListener clickListener;
	
	public ModuleListAdapter(Context context, DnImg imageLoader, OnClickListener clickListener) {
		super();
		this.mContext = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		defaultIconRes = DefaultIconRes.getInstance(context);
	}

	public void addBannerInfos(List bannerInfos) {
		items.clear();
		if (bannerInfos != null) {
			// The placeholder shifts the banners so that banner k is at position k+1. A null list
			// leaves zero rows, with no header.
			items.add(new BannerInfo());
			items.addAll(bannerInfos);
		}
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items.size();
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
		View view = null;
		if (convertView != null && convertView instanceof ModuleListItemView) {
			view = convertView;
		} else {
			view = new ModuleListItemView(this, mContext);
		}
		
		ModuleListItemView listItem = (ModuleListItemView) view;
		if (position == 0) {
			listItem.showHeader(itemInfo.title, itemInfo.moreTxt, itemInfo.mMoreLink);
			// The header's tag and listener are cleared, so a recycled banner row does not carry
			// its old click handling into the header.
			listItem.setTag(null);
			listItem.setOnClickListener(null);
		} else {
			listItem.setOnClickListener(clickListener);
			listItem.bind((BannerInfo)items.get(position));
			listItem.setTag(items.get(position));
		}
		// With an empty banner list, the header is the only row and so is also the one
		// highlighted.
		if (position == (items.size() - 1)) {
			listItem.setHighlighted(true);
		}
		return view;
	}

	public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
		this.itemInfo = itemInfo;
		addBannerInfos(itemInfo.mItems);
	}
}
