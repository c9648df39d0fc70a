/*
 * Gives a downloaded cover bitmap to the SellerItem it was made for and ignores progress. The URL
 * is passed along to setBackgroundImage without any check here.
 */
package com.gardenix.v310.pages;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;
import com.gardenix.v320.searchresult.SellerItem;

class SellerItemImageListener implements OnDnImgListener {
	final SellerItemAdapter adapter;
	private final SellerItem itemView;
	
	SellerItemImageListener(SellerItemAdapter adapter, SellerItem itemView) {
		this.adapter = adapter;
		this.itemView = itemView;
	}
	
	public @Override void onProgress(String url, int curSize, int totalSize) {}
	public @Override void onFinish(String url, String path, Bitmap bmp) {
		itemView.setBackgroundImage(bmp, url);
	}
}
