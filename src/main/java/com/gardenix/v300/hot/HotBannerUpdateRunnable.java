package com.gardenix.v300.hot;

import com.gardenix.common.serverapi.BannerInfo;
import com.gardenix.common.serverapi.ServiceUtils;

import java.util.ArrayList;

/**
 * Shows the banners fresh from the server on the main thread; auto-play starts only with two or
 * more images.
 */
class HotBannerUpdateRunnable implements Runnable {
	final IndexPage2 page;
	private final ServiceUtils.BannerMoudleInfo items;
	private final ArrayList<BannerInfo> bannerList;

	HotBannerUpdateRunnable(IndexPage2 page, ServiceUtils.BannerMoudleInfo items, ArrayList<BannerInfo> bannerList) {
		this.page = page;
		this.items = items;
		this.bannerList = bannerList;
	}

	@Override
	public void run() {
		page.hotBannerInfo = items;
		page.pageState = 0;
		String[] bannerArray = new String[bannerList.size()];
		for (int i = 0; i < bannerList.size(); i++) {
			bannerArray[i] = bannerList.get(i).imageUrl;
		}
		page.bannerHolder.setImages(bannerArray);
		if (bannerList.size() > 1)
			page.bannerHolder.play();
		page.bannerHolder.invalidate();
	}
}
