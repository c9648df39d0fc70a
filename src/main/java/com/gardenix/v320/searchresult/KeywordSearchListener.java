/*
 * Handles a keyword submitted in the search popup. It passes the keyword and the page's current
 * typeId to setKeyword, then closes the popup it was created for.
 */
package com.gardenix.v320.searchresult;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.v320.search.ISearchListener;

class KeywordSearchListener implements ISearchListener {
	final private IPage popup;
	final GoodsSearchClickListener clickListener;

	KeywordSearchListener(GoodsSearchClickListener goodsSearchClickListener, IPage iPage) {
		this.clickListener = goodsSearchClickListener;
		this.popup = iPage;
	}

	public void onSearch(String keyword) {
		this.clickListener.page.setKeyword(keyword, this.clickListener.page.typeId);
		Main.getInstance().closePopupPage(this.popup);
	}
}
