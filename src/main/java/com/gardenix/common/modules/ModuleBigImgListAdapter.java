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
 * Adapter for a list of big-image banner cards; only the first row shows the section title.
 */
public class ModuleBigImgListAdapter extends BaseAdapter implements ICtrl {
	private ArrayList<BannerInfo> items = new ArrayList<BannerInfo>();
	private String title;
	private Context context;
	private View.OnClickListener clickListener;
	DnImg imageLoader;
	DefaultIconRes iconRes;
	public ModuleBigImgListAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = clickListener;
		this.iconRes = DefaultIconRes.getInstance(context);
	}
	
	public void addBannerInfos(List infos) {
		// Replaces rather than appends despite the name; a null list leaves the adapter empty.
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
		// Exact class match, so a recycled view of any other type, subclasses included, is never
		// reused.
		if (convertView != null && convertView.getClass() == ModuleBigImgListAdapter$ReviewItem.class) {
			view = convertView;
		} else {
			view = new ModuleBigImgListAdapter$ReviewItem(this, context);
		}
		
		ModuleBigImgListAdapter$ReviewItem item = (ModuleBigImgListAdapter$ReviewItem) view;
		// Only row 0 gets the section title; other rows pass null, which hides their title bar.
		if(position == 0){
			// The last row is flagged so its card drops the bottom spacing between cards.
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
	 * Title and items must be set together, since notifyDataSetChanged runs inside addBannerInfos.
	 */
	public void setBaseItemInfo(PageDataInfo$BaseItemInfo baseItemInfo){
		title = baseItemInfo.title;
		addBannerInfos(baseItemInfo.mItems);
	}
}
