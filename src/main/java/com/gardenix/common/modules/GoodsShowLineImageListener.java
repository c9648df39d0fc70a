package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

/**
 * Sets the row image when a download finishes, but only if its url matches this listener's banner
 * url.
 */
class GoodsShowLineImageListener implements OnDnImgListener {
	final GoodsShowLineItemView owner;
	private final BannerInfo banner;
	
	GoodsShowLineImageListener(GoodsShowLineItemView owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
	}
	
	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String localPath, Bitmap bitmap) {
		// A null banner url here would throw, because bind passes the url through even when it is
		// null.
		if (url.equals(banner.imageUrl)) {
			owner.image.setImageBitmap(bitmap);
		}
	}
}
