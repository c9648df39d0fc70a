package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded goods image into its cell when the URL matches the banner the cell shows now.
 */
class GoodsImageListener2 implements DnImg.OnDnImgListener {
	final GoodsShowGridItemView owner;
	private final BannerInfo banner;

	GoodsImageListener2(GoodsShowGridItemView owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
	}

	public void onFinish(String url, String filePath, Bitmap bmp) {
		// The bitmap is set even when it is null, which clears the placeholder.
		if (url != null && url.equals(owner.banner.imageUrl)) {
			owner.image.setImageBitmap(bmp);
		}
	}

	public void onProgress(String url, int downloadSize, int totalSize) {
	}

}
