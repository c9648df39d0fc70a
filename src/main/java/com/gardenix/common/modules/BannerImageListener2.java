package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg;

/**
 * Applies a downloaded image only if it matches the URL of the banner the card shows now, so a
 * late result for a recycled card is dropped.
 */
class BannerImageListener2 implements DnImg.OnDnImgListener {
	final SellerCardView owner;
	private final BannerInfo banner;

	BannerImageListener2(SellerCardView owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
	}

	@Override
	public void onFinish(String url, String filePathName, Bitmap bitmap) {
		if (url != null && url.equals(owner.info.imageUrl)) {
			if (bitmap != null) {
				// Clears the placeholder background so it no longer shows once the image is drawn.
				owner.image.setBackgroundColor(0x00000000);
				owner.image.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void onProgress(String url, int currentSize, int totalSize) {
	}
}
