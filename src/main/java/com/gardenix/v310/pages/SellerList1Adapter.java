/*
 * Shows each entry of SellerListPage1's store list in a StoreItemView and puts the page's shared
 * store click listener on every row.
 */
package com.gardenix.v310.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;

class SellerList1Adapter extends BaseAdapter {
	final SellerListPage1 page;
	SellerList1Adapter(SellerListPage1 page) {
		this.page = page;
	}
	
	@Override
	public int getCount() {
		// A null or empty store list gives zero rows.
		if(page.stores != null && page.stores.size() > 0) {
			return page.stores.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// This returns null, so click handling must read the store from the view or the list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StoreItemView tmpItemView = null;
		// Only an exact StoreItemView is recycled. setStoreInfo then skips rebinding when the same
		// StoreInfo object comes again.
		if(convertView == null || convertView.getClass() != StoreItemView.class) {
			tmpItemView = new StoreItemView(page, page.getContext());
		} else {
			tmpItemView = (StoreItemView) convertView;
		}
		tmpItemView.setStoreInfo((StoreInfo) page.stores.get(position));
		tmpItemView.setOnClickListener(page.storeClickListener);
		return tmpItemView;
	}
}
