/*
 * When the buyer-show image count changes, the page refreshes its tip text.
 */
package com.gardenix.v300.tradepage;

class ImageCountListener implements BuyerShow.ImageNumChangeListener {
	final OrderEvaluatePage page;

	ImageCountListener(OrderEvaluatePage p) {
		page = p;
	}

	@Override
	public void onChange() {
		page.refreshTipsText();
	}
}
