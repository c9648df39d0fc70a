/*
 * Opens the popup search page for sellers on a tap. The page is preset with the current search
 * text, a fixed seller search type, its type switch hidden and the page's type id. It is given a
 * listener that applies the chosen keyword and closes the popup.
 */
package com.gardenix.v320.searchresult;

import android.view.View;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.framework.module.PageLoader;

class SellerSearchPopupClickListener implements View.OnClickListener {
	final SellerSearchListPage sellerPage;

	SellerSearchPopupClickListener(SellerSearchListPage page) {
		sellerPage = page;
	}

	@Override
	public void onClick(View v) {
		IPage search = PageLoader.loadPage(PageLoader.PAGE_SEARCH2, sellerPage.getContext());
		search.callMethod("setDefaultKey", sellerPage.searchView.getText().toString());
		search.callMethod("setSearchType", "seller");
		search.callMethod("setChangeSearchTypeVisiable", false);
		search.callMethod("setTypeId", sellerPage.typeId);
		search.callMethod("setOnSearchListener", new SellerSearchKeywordListener(this, search));
		Main.getInstance().popupPage(search);
	}
}
