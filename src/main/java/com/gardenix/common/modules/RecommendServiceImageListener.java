package com.gardenix.common.modules;

import android.graphics.Bitmap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class RecommendServiceImageListener implements OnDnImgListener {
	
	final ModuleFindRecommendServiceAdapter.ItemLayout holder;
	private final BannerInfo info;
	
	RecommendServiceImageListener(ModuleFindRecommendServiceAdapter.ItemLayout holder, BannerInfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onProgress(String url, int downloadSize, int totalSize) {
		
	}

	@Override
	public void onFinish(String url, String path, Bitmap bmp) {
		
		// Only the image url of the banner the item shows now is applied, so reused item views do
		// not show stale covers.
		if (url == null || !url.equals(holder.itemInfo.imageUrl)) {
			return;
		}
		// A failed load with no bitmap keeps the current cover.
		if (bmp != null)
			holder.coverImage.setImageBitmap(bmp);
	}

}
