/*
 * Receives the keyword from the popup search page. It stores the keyword on the seller page, shows
 * it in the search view, reloads the page, then closes the popup.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.v320.search.ISearchListener;

class SellerSearchKeywordListener implements ISearchListener {
	final SellerSearchPopupClickListener clickListener;
	private final IPage popupPage;

	SellerSearchKeywordListener(SellerSearchPopupClickListener listener, IPage page) {
		clickListener = listener;
		popupPage = page;
	}

	@Override
	public void onSearch(String s) {
		// The keyword is set before refreshData is called, and the search view shows the same
		// stored value.
		clickListener.sellerPage.keyword = s;
		clickListener.sellerPage.searchView.setText(clickListener.sellerPage.keyword);
		clickListener.sellerPage.refreshData();
		Main.getInstance().closePopupPage(popupPage);
	}
}
