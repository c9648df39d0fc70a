/*
 * Receives a finished seller cover download for one list row and sets the bitmap, with its tag, as
 * that row's background. Progress callbacks do nothing.
 */
package com.gardenix.v320.searchresult;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg;

class SellerImageLoadListener implements DnImg.OnDnImgListener {
	final SellerListAdapter adapter;
	private final SellerItem itemView;

	SellerImageLoadListener(SellerListAdapter listAdapter, SellerItem item) {
		adapter = listAdapter;
		itemView = item;
	}

	@Override
	public void onFinish(String tag, String filePath, Bitmap bitmap) {
		// The row is the one captured when the request was made in getView.
		itemView.setBackgroundImage(bitmap, tag);
	}

	@Override
	public void onProgress(String tag, int total, int downloaded) {
	}
}
