/*
 * Feeds a list of banner entries to a list view, with a header row on top built from the section's
 * title, more text and more link. setBaseItemInfo stores the section and then loads its items.
 * Loading pushes a placeholder into slot 0 ahead of the entries, so positions 1 and up map
 * straight to banners. Rows are ModuleRecommendListItemView instances, reused only when the
 * recycled view has exactly that class.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import java.util.List;

public class ModuleRecommendListAdapter extends BaseAdapter implements ICtrl {
	
	private ArrayList items = new ArrayList();
	private Context context;
	DnImg imageLoader;
    private View.OnClickListener clickListener;
    private PageDataInfo.BaseItemInfo baseItemInfo;
		
	public ModuleRecommendListAdapter(Context context, DnImg imageLoader, View.OnClickListener clickListener) {
		this.context = context;
		this.imageLoader = imageLoader;
        this.clickListener = clickListener;
	}
	
	/**
	 * Replaces the content and refreshes the list. A null list leaves it empty (count 0), while a
	 * non-null empty list still gives one row: the header.
	 */
	public void addBannerInfos(List list) {
		items.clear();
		if (list != null) {
			// slot 0 is a placeholder for the header row
			items.add(new BannerInfo());
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if ( items != null && items.size() > 0 ) {
			return items.size();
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
		// The class must match exactly, so a view of a subclass is not reused.
		if ( convertView == null || convertView.getClass() != ModuleRecommendListItemView.class ) {
			convertView = new ModuleRecommendListItemView(this, context);
		}
        ModuleRecommendListItemView rcView = (ModuleRecommendListItemView) convertView;

        if (position == 0) {
            rcView.showHeader(baseItemInfo.title, baseItemInfo.moreTxt, baseItemInfo.mMoreLink);
            rcView.setTag(null);
            rcView.setOnClickListener(null);
        } else {
            // Flags the final entry: with three banners the count is 4, and only position 3 gets
            // true.
            rcView.bind((BannerInfo)items.get(position), position == items.size()-1);
            rcView.setTag(items.get(position));
            rcView.setOnClickListener(clickListener);
        }
		return convertView;
	}

    public void setBaseItemInfo(PageDataInfo.BaseItemInfo itemInfo) {
        baseItemInfo = itemInfo;
        addBannerInfos(itemInfo.mItems);
    }
}
