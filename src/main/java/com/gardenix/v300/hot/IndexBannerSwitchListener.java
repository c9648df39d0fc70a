package com.gardenix.v300.hot;

/**
 * Remembers which banner is on screen in pageState, so a tap opens that banner.
 */
class IndexBannerSwitchListener implements ImgScrollerHolder.ImageSwitchListener {
	final IndexPage2 page;

	IndexBannerSwitchListener(IndexPage2 page) {
		this.page = page;
	}

	@Override
	public void onImageSwitch(int currentSelectedIndex) {
		page.pageState = currentSelectedIndex;
	}
}
