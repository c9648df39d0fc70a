/*
 * Renders each store of SellerListPage2 as a SellerItem and starts a cover download sized to the
 * screen width. The bitmap comes back through SellerItemImageListener.
 */
package com.gardenix.v310.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo.StoreInfo;
import com.gardenix.utils.Utils;
import com.gardenix.v320.searchresult.SellerItem;

class SellerItemAdapter extends BaseAdapter {
	final SellerListPage2 page;
	SellerItemAdapter(SellerListPage2 page) {
		this.page = page;
	}
	@Override
	public int getCount() {
		// A null or empty store list gives zero rows.
		if(page.stores != null && page.stores.size()>0) {
			return page.stores.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// This returns null, so rows are read from page.stores by position instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SellerItem sellerItem = null;
		// Reuses convertView only when its class is exactly SellerItem. Any other view, including
		// a subclass, is replaced by a new one.
		if (convertView == null || convertView.getClass() != SellerItem.class) {
            sellerItem = new SellerItem(page.getContext());
		}
		else {
			sellerItem = (SellerItem) convertView;
		}	
		sellerItem.setItemInfo((StoreInfo) page.stores.get(position));
		// A download starts on every getView call, even for a recycled row that shows the same
		// store.
		page.imageLoader.dnImg(((StoreInfo) page.stores.get(position)).cover, Utils.getScreenW(), new SellerItemImageListener(this, sellerItem));
		return sellerItem;
	}
}
