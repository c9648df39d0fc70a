/*
 * Opens the link of the banner it was built with through the main app instance when the banner's
 * button is clicked.
 */
package com.gardenix.v300.tradepage;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.common.serverapi.BannerInfo;

class BannerClickListener implements View.OnClickListener {
	private final BannerInfo banner;

	BannerClickListener(BannerInfo bannerInfo) {
		banner = bannerInfo;
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().openLink(banner.link);
	}
}
