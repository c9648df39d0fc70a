/*
 * Delivers a downloaded picture to a line item view and drops results that no longer match what
 * the view shows. Each new listener records its banner as the latest for its view in one map
 * shared by every listener. onFinish applies the bitmap only if the URL matches and that banner is
 * still the latest for the view.
 */
package com.gardenix.common.modules;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.utils.dn.DnImg.OnDnImgListener;

class GoodsShowLineImageListener implements OnDnImgListener {
	/**
	 * Weak keys let views be collected while still mapped, and the synchronized wrapper serializes
	 * access to the shared map.
	 */
	private static final Map<GoodsShowLineItemView, BannerInfo> latestBanner =
			Collections.synchronizedMap(new WeakHashMap<GoodsShowLineItemView, BannerInfo>());
	final GoodsShowLineItemView owner;
	private final BannerInfo banner;
	
	GoodsShowLineImageListener(GoodsShowLineItemView owner, BannerInfo banner) {
		this.owner = owner;
		this.banner = banner;
		latestBanner.put(owner, banner);
	}
	
	@Override
	public void onProgress(String url, int progress, int max) {
	}

	@Override
	public void onFinish(String url, String localPath, Bitmap bitmap) {
		// Identity check: once a newer listener is made for the view, this one's result is
		// rejected even if its URL matches.
		if (url.equals(banner.imageUrl) && latestBanner.get(owner) == banner) {
			owner.image.setImageBitmap(bitmap);
		}
	}
}
