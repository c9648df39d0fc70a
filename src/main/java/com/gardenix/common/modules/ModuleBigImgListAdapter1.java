package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo$BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.DefaultIconRes;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

/**
 * Same as ModuleBigImgListAdapter, but it builds ModuleBigImgListAdapter1$ReviewItem cards.
 */
public class ModuleBigImgListAdapter1 extends BaseAdapter implements ICtrl {
	private ArrayList<BannerInfo> items = new ArrayList<BannerInfo>();
	private String title;
	private Context context;
	private View.OnClickListener clickListener;
	DnImg imageLoader;
	DefaultIconRes iconRes;
	public ModuleBigImgListAdapter1(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.iconRes = DefaultIconRes.getInstance(context);
	}
	
	public void addBannerInfos(List infos) {
		// Replaces rather than appends; a null list leaves the adapter empty.
		items.clear();
		if (infos != null) {
			items.addAll(infos);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (items != null) {
			if (items.size() > 0) {
				return items.size();
			}
		}
		return 0;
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
		View view;
		// Exact class match, so views of any other type are never reused.
		if (convertView != null && convertView.getClass() == ModuleBigImgListAdapter1$ReviewItem.class) {
			view = convertView;
		} else {
			view = new ModuleBigImgListAdapter1$ReviewItem(this, context);
		}
		
		ModuleBigImgListAdapter1$ReviewItem item = (ModuleBigImgListAdapter1$ReviewItem) view;
		// Only the first row receives the section title; the others hide it.
		if(position == 0){
			item.setItemInfo(items.get(position), position == items.size() - 1, title);
			item.setTag(items.get(position));
			item.setOnClickListener(clickListener);
		}else{
			item.setItemInfo(items.get(position), position == items.size() - 1);
			item.setTag(items.get(position));
			item.setOnClickListener(clickListener);
		}
		return view;
	}
	
	/**
	 * Title is assigned before addBannerInfos, which triggers the redraw.
	 */
	public void setBaseItemInfo(PageDataInfo$BaseItemInfo baseItemInfo){
		title = baseItemInfo.title;
		addBannerInfos(baseItemInfo.mItems);
	}
}
