package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg;

/**
 * Puts a downloaded bitmap into the banner cell. It is ignored if the URL is not the one of the
 * cell's current banner, or if no bitmap arrived.
 */
class BannerImageListener4 implements DnImg.OnDnImgListener {
	final BannerItemView2 owner;
	private final BannerInfo banner;

	BannerImageListener4(BannerItemView2 owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
	}

	public void onFinish(String url, String filePath, Bitmap bmp) {
		// The cell's current banner URL is compared, so a late result for a URL the cell has
		// since dropped is not set.
		if (url != null && url.equals(owner.banner.imageUrl) && bmp != null) {
			owner.image.setImageBitmap(bmp);
		}
	}

	public void onProgress(String url, int downloadSize, int totalSize) {
	}

}
