/*
 * Sets a downloaded bitmap on a ModuleBannerView's banner image only if it is non-null and its URL
 * equals the view's current non-empty imageUrl, so results for an earlier binding are dropped;
 * progress is ignored.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class BannerViewImageListener implements OnDnImgListener {
	final ModuleBannerView bannerView;
	
	BannerViewImageListener(ModuleBannerView view) {
		bannerView = view;
	}
	
	@Override
	public void onProgress(String url, int downloadedBytes,	int totalByte) {
	}

	@Override
	public void onFinish(String url, String imgPathString, Bitmap bitmap) {
		if (bitmap != null && !TextUtils.isEmpty(bannerView.imageUrl) && bannerView.imageUrl.equals(url)) {
			bannerView.bannerImage.setImageBitmap(bitmap);
		}
	}

}
