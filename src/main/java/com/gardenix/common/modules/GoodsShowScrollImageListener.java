/*
 * Delivers a downloaded picture to a scroll item view and ignores progress reports. onFinish
 * checks the URL against the banner the view holds when the result arrives. The bitmap is applied
 * whenever that URL matches.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsShowScrollImageListener implements OnDnImgListener {
	final GoodsShowScrollItemView owner;
	private final BannerInfo banner;
	
	GoodsShowScrollImageListener(GoodsShowScrollItemView owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
	}
	
	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String localPath, Bitmap bitmap) {
		if (url.equals(owner.banner.imageUrl)) {
			owner.image.setImageBitmap(bitmap);
		}
	}
}
