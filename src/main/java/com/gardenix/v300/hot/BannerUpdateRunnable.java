package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

/**
 * Shows the cached banners on the main thread; an empty cache hides the banner.
 */
class BannerUpdateRunnable implements Runnable {
	final HotPage page;
	private final ArrayList bannerInfos;
	private final ServiceUtils.BannerMoudleInfo info;

	BannerUpdateRunnable(HotPage page, ArrayList bannerInfos, ServiceUtils.BannerMoudleInfo info) {
		this.page = page;
		this.bannerInfos = bannerInfos;
		this.info = info;
	}

	@Override
	public void run() {
		if (bannerInfos != null && bannerInfos.size() > 0) {
			page.bannerInfo = info;
			String[] urls = new String[bannerInfos.size()];
			for (int i = 0; i < urls.length; i++) {
				urls[i] = ((BannerInfo) bannerInfos.get(i)).imageUrl;
			}
			page.bannerHolder.setVisibility(View.VISIBLE);
			page.bannerHolder.setImages(urls);
			page.bannerHolder.play();
		} else {
			page.bannerHolder.setVisibility(View.GONE);
		}
	}
}
