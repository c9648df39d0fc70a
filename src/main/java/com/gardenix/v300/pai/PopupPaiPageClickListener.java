package com.gardenix.v300.pai;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.module.PageLoader;

/**
 * Title bar clicks of PopupPaiPage: the button at the left closes the page, the search field opens
 * the search page.
 */
class PopupPaiPageClickListener implements View.OnClickListener {
	final PopupPaiPage page;

	PopupPaiPageClickListener(PopupPaiPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (v == page.searchButton) {
			page.closePage();
		} else if (v == page.searchInput) {
			Main.getInstance().popupPage(PageLoader.loadPage(PageLoader.PAGE_SEARCH, page.getContext()));
		}
	}
}
