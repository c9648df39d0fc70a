package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

/**
 * Shows the banners fresh from the server on the main thread and records the banner module for
 * statistics.
 */
class BannerLoadRunnable implements Runnable {
	final HotPage page;
	private final ServiceUtils.BannerMoudleInfo info;
	private final ArrayList bannerInfos;

	BannerLoadRunnable(HotPage page, ServiceUtils.BannerMoudleInfo info, ArrayList bannerInfos) {
		this.page = page;
		this.info = info;
		this.bannerInfos = bannerInfos;
	}

	@Override
	public void run() {
		page.bannerInfo = info;
		page.index = 0;
		String[] urls = new String[bannerInfos.size()];
		for (int i = 0; i < urls.length; i++) {
			urls[i] = ((BannerInfo) bannerInfos.get(i)).imageUrl;
		}
		page.bannerHolder.setVisibility(View.VISIBLE);
		page.bannerHolder.setImages(urls);
		page.bannerHolder.play();
		page.addTongjiInfo(info.mTongjiInfo);
	}
}
