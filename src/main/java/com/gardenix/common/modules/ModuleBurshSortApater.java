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

/**
 * Adapter for a single section: one header with title and an optional "more" action above a list
 * of BannerInfo rows, each drawn as a GoodsItem.
 */
public class ModuleBurshSortApater extends BaseAdapter implements ICtrl{
	private Context context;
	private String title;
	private String moreText;
	Link moreLink;
	private ArrayList items = new ArrayList();
	DnImg imageLoader;
	DefaultIconRes defaultIconRes;
	View.OnClickListener itemClickListener;
	
	public ModuleBurshSortApater(Context ctx, DnImg imageLoader, final View.OnClickListener itemClickListener){
		super();
		this.context = ctx;
		this.imageLoader = imageLoader;
		defaultIconRes= DefaultIconRes.getInstance(ctx);
		this.itemClickListener = itemClickListener;
	}
	
	/**
	 * Replaces the whole list. A null or empty list is ignored and the current rows stay. Every
	 * element is cast to BannerInfo, so any other element type throws ClassCastException.
	 */
	public void addItem(ArrayList list){
		if(list == null || list.size() <= 0){
			return;
		}
		items.clear();
		for(int i = 0; i < list.size(); i++){
			items.add((BannerInfo)list.get(i));
		}
		this.notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views of any other type are not recycled, so a mixed parent cannot hand a foreign view
		// to the cast below.
		if (convertView == null || !(convertView instanceof ModuleBurshSortApater$GoodsItem)) {
			convertView = new ModuleBurshSortApater$GoodsItem(this, context);
		}
		ModuleBurshSortApater$GoodsItem item = (ModuleBurshSortApater$GoodsItem) convertView;
		item.setItemMsg((BannerInfo) items.get(position));
		// only the first row shows the section header
		if(position == 0){
			item.showHeader(true, title, moreText);
			item.hideTopLine(true);
		}else{
			item.showHeader(false, "", "");
			item.hideTopLine(false);
		}
		// The tag on the clickable container carries the row's BannerInfo, so the shared click
		// listener can tell which row was tapped.
		item.container.setTag(items.get(position));
		return convertView;
	}
	
	
	/**
	 * The header fields are set before addItem, which notifies the list, so the redraw that
	 * follows shows the new title and "more" text. Header fields are still updated when
	 * info.mItems is empty, but then no redraw is triggered.
	 */
	public void setBaseItemInfo(PageDataInfo$BaseItemInfo info){
		if(info == null){
			return;
		}
		moreText = info.moreTxt;
		moreLink = info.mMoreLink;
		title = info.title;
		addItem(info.mItems);
	}
}
