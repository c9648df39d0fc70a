package com.gardenix.v300.hot;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

/**
 * Opens the link of the banner on screen and records the tap for statistics.
 */
class HotPageClickListener implements View.OnClickListener {
	final HotPage page;

	HotPageClickListener(HotPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.bannerHolder && page.bannerInfo != null && page.bannerInfo.mBannerInfos != null
				&& page.index >= 0 && page.index < page.bannerInfo.mBannerInfos.size()) {
			BannerInfo banner = page.bannerInfo.mBannerInfos.get(page.index);
			page.addTongjiInfo(banner.mTongjiInfo);
			if (banner.link != null) {
				Main.getInstance().openLink(banner.link);
			}
		}
	}
}
