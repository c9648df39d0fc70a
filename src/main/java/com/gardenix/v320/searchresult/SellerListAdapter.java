/*
 * Adapts the seller page's store list into SellerItem rows. Each row gets its store info, extra
 * bottom padding when it is the last row, and a cover image request sized to the screen width.
 * That image comes back through SellerImageLoadListener.
 */
package com.gardenix.v320.searchresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gardenix.common.serverapi.PageDataInfo;
import com.gardenix.utils.Utils;

class SellerListAdapter extends BaseAdapter {
	final SellerSearchListPage sellerPage;

	SellerListAdapter(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public int getCount() {
		// A null or empty store list gives 0 rows.
		return sellerPage.storeList == null || sellerPage.storeList.size() <= 0 ? 0 : sellerPage.storeList.size();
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
		View view;
		// The exact class check rejects any other recycled view, including a subclass of
		// SellerItem, and builds a new row instead.
		if (convertView != null && convertView.getClass() == SellerItem.class) {
			view = convertView;
		} else {
			view = new SellerItem(sellerPage.getContext());
		}
		SellerItem item = (SellerItem) view;
		item.setItemInfo((PageDataInfo.StoreInfo) sellerPage.storeList.get(position));
		// For example, with 8 stores only position 7 gets the bottom padding. The others are reset
		// to 0, because a recycled row may still carry it from an earlier last position.
		if (position == sellerPage.storeList.size() - 1) {
			item.setPadding(0, 0, 0, Utils.getRealPixel2(60));
		} else {
			item.setPadding(0, 0, 0, 0);
		}
		sellerPage.imageLoader.dnImg(((PageDataInfo.StoreInfo) sellerPage.storeList.get(position)).cover, Utils.getScreenW(), new SellerImageLoadListener(this, item));
		return view;
	}
}
