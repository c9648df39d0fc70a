/*
 * Waits on the page's animation, fetches the search classification data and posts the result to
 * the page's handler for SearchClassifyUpdater to apply.
 */
package com.gardenix.v300.hot;

import com.gardenix.common.serverapi.PageDataInfo.SearchClassifyPage;
import com.gardenix.utils.Utils;

class SearchClassifyLoader implements Runnable {
	final IndexSearchSelectPage page;
	
	SearchClassifyLoader(IndexSearchSelectPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		Utils.waitAnimation(page);
		SearchClassifyPage info = IndexSearchSelectPage.getSearchClassifyInfo();
		page.handler.post(new SearchClassifyUpdater(this, info));
	}
}
