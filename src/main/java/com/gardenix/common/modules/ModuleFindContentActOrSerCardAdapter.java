/*
 * Lists every BannerInfo of a module as an ActOrSerCardView, with the module title shown only on
 * the first card. addItemInfo stores the BaseItemInfo and replaces the card list only when the new
 * item list is non-empty. An empty or null list therefore leaves the previous cards on screen.
 * getView reuses recycled card views and rebinds each one from the copied list.
 */
package com.gardenix.common.modules;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.PageDataInfo.BaseItemInfo;
import com.gardenix.framework.ICtrl;
import com.gardenix.utils.dn.DnImg;

import java.util.ArrayList;
import com.gardenix.common.serverapi.PageDataInfo;

public class ModuleFindContentActOrSerCardAdapter extends BaseAdapter implements ICtrl {
	private ArrayList items = new ArrayList();

	private Context context;
	DnImg imgLoader;
	PageDataInfo.BaseItemInfo baseItemInfo;
	
	public ModuleFindContentActOrSerCardAdapter(Context context, DnImg imgLoader) {
		this.context = context;
		this.imgLoader = imgLoader;
	}
	
	/**
	 * Copies the given list into this adapter's own list, so later changes to the caller's list do
	 * not affect the cards until the next call.
	 */
	private void setItems(ArrayList items) {
		if(items != null) {
			this.items.clear();
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}
	
	public void addItemInfo(PageDataInfo.BaseItemInfo baseItemInfo) {
		if(baseItemInfo != null) {
			this.baseItemInfo = baseItemInfo;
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView != null && convertView instanceof ActOrSerCardView) {
			view = convertView;
		} else {
			view = new ActOrSerCardView(this, context);
		}
		
		ActOrSerCardView cardView = (ActOrSerCardView) view;
		cardView.setInfo((BannerInfo) items.get(position));
		// The title flag is set on every bind, so a recycled card that once held position 0 drops
		// its title when it is reused further down.
		if(position == 0)
			cardView.setTitleVisible(true);
		else
			cardView.setTitleVisible(false);
		
		return view;
	}
}
