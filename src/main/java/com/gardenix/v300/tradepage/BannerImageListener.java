/*
 * Download callback for one banner image: when a download finishes, it shows the bitmap in the
 * owning banner view.
 */
package com.gardenix.v300.tradepage;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class BannerImageListener implements OnDnImgListener {
	final EvaluateBannerView owner;
	private final BannerInfo banner;

	BannerImageListener(EvaluateBannerView view, BannerInfo bannerInfo) {
		owner = view;
		banner = bannerInfo;
	}

	@Override
	public void onFinish(String url, String filename, Bitmap bitmap) {
		// Shows the bitmap only when the finished url matches this banner's image url and a bitmap
		// arrived, so a result for any other url is ignored.
		if (url != null && url.equals(banner.imageUrl) && bitmap != null) {
			owner.image.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onProgress(String url, int progress, int total) {
	}
}
