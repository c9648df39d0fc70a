package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class RecommendSellerImageListener implements OnDnImgListener {
	
	final ModuleFindRecommendSellerAdapter.ItemLayout holder;
	private final BannerInfo info;
	
	RecommendSellerImageListener(ModuleFindRecommendSellerAdapter.ItemLayout holder, BannerInfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onProgress(String url, int downloadSize, int totalSize) {
		
	}

	@Override
	public void onFinish(String url, String path, Bitmap bmp) {
		
		// Ignores callbacks for a url other than the banner the item shows now, so a stale
		// download is not shown.
		if (url == null || !url.equals(holder.itemInfo.imageUrl)) {
			return;
		}
		// A null bitmap leaves whatever image is already shown.
		if (bmp != null)
			holder.imageView.setImageBitmap(bmp);
	}

}
