/*
 * Puts a finished download into a ModuleAdItemView's image only when its URL still equals the
 * view's current bannerInfo URL, so results for a banner bound earlier are dropped.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class AdItemImageListener implements OnDnImgListener {	
	final ModuleAdItemView itemView;	
	AdItemImageListener(ModuleAdItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
	public void onProgress(String url, int downloadedBytes,	int totalByte) {
	}

	@Override
	public void onFinish(String url, String imgPathString, Bitmap bitmap) {
		if (url.equals(itemView.bannerInfo.imageUrl)) {
			itemView.imageView.setImageBitmap(bitmap);			
		}
	}

};
