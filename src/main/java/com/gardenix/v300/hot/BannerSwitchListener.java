package com.gardenix.v300.hot;

/**
 * Remembers which banner is on screen, so a tap opens that banner.
 */
class BannerSwitchListener implements ImgScrollerHolder.ImageSwitchListener {
	final HotPage page;

	BannerSwitchListener(HotPage page) {
		this.page = page;
	}

	@Override
	public void onImageSwitch(int currentSelectedIndex) {
		page.index = currentSelectedIndex;
	}
}
