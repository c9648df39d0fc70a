package com.gardenix.Find;

import com.gardenix.Yue.Main;
import com.gardenix.framework.IPage;
import com.gardenix.v300.find.FindPage;
import com.gardenix.v320.search.SearchPageV1;

/**
 * A key confirmed on the search page opened from StylePage's search field: the search page closes
 * and StylePage searches that key.
 */
class KeySearchListener implements SearchPageV1.SearchListener {
	final StylePage page;
	private final IPage searchPage;

	KeySearchListener(StylePage page, IPage searchPage) {
		this.page = page;
		this.searchPage = searchPage;
	}

	@Override
	public void onSearch(String key) {
		Main.getInstance().closePopupPage(searchPage);
		FindPage.SearchInfo info = new FindPage.SearchInfo();
		info.tag = null;
		info.key = key;
		page.setSearchInfo(info);
	}
}
