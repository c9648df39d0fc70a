/*
 * Sets each downloaded bitmap on the owning BigPictureBannerView's sellerAvatar, without checking
 * the URL; progress is ignored and a null bitmap leaves the current image.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class BitmapLoadListener implements OnDnImgListener {
	final BigPictureBannerView owner;
	
	BitmapLoadListener(BigPictureBannerView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onProgress(String url, int downloadedSize, int totalSize) { }
	
	@Override
	public void onFinish(String url, String filePath, Bitmap bmp) {
		if (bmp != null) {
			owner.sellerAvatar.setImageBitmap(bmp);
		}
	}
}
