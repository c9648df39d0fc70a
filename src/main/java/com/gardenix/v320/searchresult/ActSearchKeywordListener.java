/*
 * Receives the keyword from the popup search page. It passes the keyword to the page with the
 * page's current type id, then closes that popup.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.v320.search.ISearchListener;

class ActSearchKeywordListener implements ISearchListener {
	final ActSearchListClickListener clickListener;
	private final IPage popupPage;

	ActSearchKeywordListener(ActSearchListClickListener listener, IPage page) {
		clickListener = listener;
		popupPage = page;
	}

	@Override
	public void onSearch(String s) {
		// The type id goes back unchanged, so only the keyword differs.
		clickListener.page.setKeyword(s, clickListener.page.typeId);
		Main.getInstance().closePopupPage(popupPage);
	}
}
