/*
 * Sets a downloaded cover on a StoreItemView only if the URL matches the row's current store
 * cover, or if the URL is null. This keeps a recycled row from showing an earlier store's image.
 */
package com.gardenix.v310.pages;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class StoreItemImageListener implements OnDnImgListener {
	final StoreItemView itemView;
	StoreItemImageListener(StoreItemView itemView) {
		this.itemView = itemView;
	}
	
	public @Override void onProgress(String url, int curSize, int totalSize) {}
	public @Override void onFinish(String url, String path, Bitmap bmp) {
		if(url == null || url.equals(itemView.storeInfo.cover))
			itemView.coverImage.setImageBitmap(bmp);
	}
}
