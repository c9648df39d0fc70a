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

/**
 * Adapter with one seller card per item of the content module.
 */
public class ModuleFindContentSellerCardAdapter extends BaseAdapter implements ICtrl {
	private ArrayList items = new ArrayList();

	private Context context;
	DnImg imageLoader;
	PageDataInfo.BaseItemInfo baseItemInfo;

	public ModuleFindContentSellerCardAdapter(Context context, DnImg imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
	}

	private void setItems(ArrayList items) {
		// Null input leaves the current items and skips the refresh.
		if(items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	public void addItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		if(baseItemInfo != null) {
			this.baseItemInfo = baseItemInfo;
			// An empty item list keeps the old cards while baseItemInfo is replaced.
			if(baseItemInfo.mItems != null && baseItemInfo.mItems.size() > 0) {
				setItems(baseItemInfo.mItems);
			}
		}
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
		SellerCardView cardView = null;
		if(convertView != null && convertView instanceof SellerCardView) {
			cardView = (SellerCardView) convertView;
		} else {
			cardView = new SellerCardView(this, context);
		}
		cardView.setInfo((BannerInfo) items.get(position));
		return cardView;
	}
}
