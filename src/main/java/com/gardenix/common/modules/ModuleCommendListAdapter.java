package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.Yue.Link;
import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo$BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

/**
 * List of recommended items; the first row also carries the module's title and "more" link.
 */
public class ModuleCommendListAdapter extends BaseAdapter implements ICtrl{
	private ArrayList banners = new ArrayList();
	public Context mContext;
	DnImg imgLoader;

	private String title;
	private Link moreLink;
	private String moreText;
	private View.OnClickListener clickListener;
	
	DefaultIconRes iconRes;
	public ModuleCommendListAdapter(Context context, DnImg imgLoader, View.OnClickListener clickListener) {
		mContext = context;
		this.imgLoader = imgLoader;
		this.clickListener = clickListener;
		
		iconRes = DefaultIconRes.getInstance(context);
	}
	
	public void addBannerInfos(List banners) {
		this.banners.clear();
		if(banners != null) {
			this.banners.addAll(banners);
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Returns the list size, 0 when empty.
		return banners != null && banners.size() > 0 ? banners.size() : 0;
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
		// Exact class match, so views of subclasses are never reused.
		if(convertView != null && convertView.getClass() == ModuleCommendListAdapter$GoodsItem.class) {
			view = convertView;
		} else {
			view = new ModuleCommendListAdapter$GoodsItem(this, mContext);
		}
		
		ModuleCommendListAdapter$GoodsItem item = (ModuleCommendListAdapter$GoodsItem) view;
		// Only position 0 receives the header data; other rows get null for it and hide their
		// header.
		if(position == 0) {
			item.setItemInfo((BannerInfo) banners.get(position), title, moreText, moreLink);
		} else {
			item.setItemInfo((BannerInfo) banners.get(position));
		}
		
		// The tag carries the item so the shared click listener can tell which row was tapped.
		item.setTag(banners.get(position));
		item.setOnClickListener(clickListener);
		
		return view;
	}

	public void setBaseItemInfo(PageDataInfo$BaseItemInfo baseItemInfo) {
		this.title = baseItemInfo.title;
		this.moreLink = baseItemInfo.mMoreLink;
		this.moreText = baseItemInfo.moreTxt;
		// Header fields must be set before the refresh in addBannerInfos so that the first row
		// shows them.
		addBannerInfos(baseItemInfo.mItems);
	}
}
